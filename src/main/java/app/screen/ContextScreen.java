/*
 * Minimal presenter bound to the generic BaseView; it passes context and settings to
 * BasePresenter2 and adds nothing.
 */
package app.screen;

import android.content.Context;

import app.base.BasePresenter2;
import prefs.SettingsStore;

public class ContextScreen extends BasePresenter2<app.base.BaseView> implements ScreenContract {

    public ContextScreen(Context context, SettingsStore settings) {
        super(context, settings);
    }
}
