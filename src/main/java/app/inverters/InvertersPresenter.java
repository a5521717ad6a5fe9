/*
 * Contract for loading inverters and refreshing the add-button state.
 */
package app.inverters;

import app.base.BasePresenter;

public interface InvertersPresenter extends BasePresenter {

    void load();

    void updateAddButton();
}
