/*
 * Onboarding presenter with no behavior of its own; it only passes the context and settings store
 * to BasePresenter2, typed to the plain BaseView.
 */
package onboarding;

import android.content.Context;

import app.base.BasePresenter2;

import prefs.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPresenterImpl extends BasePresenter2<app.base.BaseView> implements OnboardingPresenter {
    public OnboardingPresenterImpl(Context context, SettingsStore preferenceHelper) {
        super(context, preferenceHelper);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
    }
}
