/*
 * Contract that the base views drive: attachView and detachView bracket a view's life, and dispose
 * and clearDisposables run on teardown.
 */
package app.base;

public interface BasePresenter {

	<View extends BaseView> void attachView(View view);

	void detachView();

	void stop();

	void dispose();

	void logout();

	boolean isAdmin();

	boolean isRootUser();

	void clearDisposables();

	/**
	 * Empty by default; retry callbacks do nothing unless an implementation overrides it.
	 */
	default void retry() {}
}
