package app.base;

public final class BaseFragmentMembersInjector<A extends BasePresenter> {

	/**
	 * Must run before onAttach, which attaches the presenter only if it is set.
	 */
	public static <A extends BasePresenter> void injectPresenter(
			BaseFragment<A> instance, A presenter) {
		instance.presenter = presenter;
	}
}
