/*
 * Empty contract giving screen presenters such as ContextScreen a shared BasePresenter type.
 */
package app.screen;

import app.base.BasePresenter;

public interface ScreenContract extends BasePresenter {

}
