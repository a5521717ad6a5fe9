/*
 * Declares refresh() as the one action added to BasePresenter.
 */
package app.endusers;

import app.base.BasePresenter;

public interface SettingsView extends BasePresenter {
    void refresh();
}
