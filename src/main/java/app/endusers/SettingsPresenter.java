/*
 * Presenter whose single action, refresh(), calls reset() on the UserRepository passed in, while
 * the context and settings store go to BasePresenter2. It makes no view calls.
 */
package app.endusers;

import android.content.Context;

import app.base.BasePresenter2;
import app.base.BaseView;

import api.remote.UserRepository;

import prefs.SettingsStore;

public class SettingsPresenter extends BasePresenter2<BaseView> implements SettingsView {
    private UserRepository interactor;

    public SettingsPresenter(Context appContext, SettingsStore preferenceHelper, UserRepository interactor) {
        super(appContext, preferenceHelper);
        this.interactor = interactor;
    }

    @Override // app.endusers.SettingsView
    public void refresh() {
        this.interactor.reset();
    }
}
