/*
 * Presenter contract with one action that fills an error screen.
 */
package app.errors2;

import app.base.BasePresenter;

public interface ErrorHandler extends BasePresenter {
    void handleError();
}
