package onboarding;

import android.content.Context;

import app.base.BasePresenter2;

import prefs.SettingsStore;

import app.collections.h_2;

/**
 * No behaviour of its own; the Object view type leaves no view methods to call.
 */
public final class OnboardingPresenterImpl extends BasePresenter2<Object> implements OnboardingPresenter {
    public OnboardingPresenterImpl(Context context, SettingsStore preferenceHelper) {
        super(context, preferenceHelper);
        h_2.f(context, "context");
        h_2.f(preferenceHelper, "preferenceHelper");
    }
}
