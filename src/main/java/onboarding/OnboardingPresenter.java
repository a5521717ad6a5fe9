/*
 * Presenter interface that adds nothing to BasePresenter.
 */
package onboarding;

import app.base.BasePresenter;

public interface OnboardingPresenter extends BasePresenter {
}
