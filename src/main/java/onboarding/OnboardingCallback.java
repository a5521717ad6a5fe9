/*
 * Callback with a single no-argument method, onComplete, for reporting completion.
 */
package onboarding;

public interface OnboardingCallback {

    void onComplete();
}
