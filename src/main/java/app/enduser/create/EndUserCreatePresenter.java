package app.enduser.create;

import app.base.BasePresenter;

/**
 * Presenter responsible for handling end user creation
 */
public interface EndUserCreatePresenter extends BasePresenter {

    /**
     * Creates the end user if the email is valid and reports the result via
     * {@link EndUserCreateView#onEndUserCreated()}, otherwise via
     * {@link EndUserCreateView#showInvalidInput()}
     */
    void createEndUser(final String firstName, final String lastName,
                       final String userEmail, final String userPass,
                       final String userPhoneNumber);

}
