/*
 * Sets BaseActivity's package-private fields from outside; injectPresenter must run before
 * onCreate, because onCreate attaches only a presenter that is already set.
 */
package app.base;

import app.text.FragmentNavigator;

public final class BaseActivityMembersInjector<T extends BasePresenter> {
	public static <T extends BasePresenter> void injectPresenter(
			BaseActivity<T> instance, T presenter) {
		instance.presenter = presenter;
	}

	public static <T extends BasePresenter> void injectFragmentNavigator(
			BaseActivity<T> instance, FragmentNavigator fragmentNavigator) {
		instance.fragmentNavigator = fragmentNavigator;
	}
}
