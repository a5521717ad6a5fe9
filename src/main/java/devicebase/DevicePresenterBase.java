/*
 * Base presenter that passes the context and settings to BasePresenter2 and keeps its own
 * reference to the same SettingsStore. It binds to BaseView, and the type parameter V is not used
 * in the code.
 */
package devicebase;

import android.content.Context;

import prefs.SettingsStore;

import app.base.BasePresenter2;

public class DevicePresenterBase<V> extends BasePresenter2<app.base.BaseView> implements DeviceView {
    private SettingsStore appSettings;

    public DevicePresenterBase(Context context, SettingsStore settingsStore) {
        super(context, settingsStore);
        this.appSettings = settingsStore;
    }
}
