package app.enduser.create;

import app.base.BaseView;

/**
 * View responsible for handling the end user creation status
 */
public interface EndUserCreateView extends BaseView {

    /**
     * Shows that the entered input is invalid
     */
    void showInvalidInput();

    /**
     * Called after the end user was created
     */
    void onEndUserCreated();
}
