/*
 * Callbacks the presenter uses to deliver a linked car, a web login URL, or a result code.
 */
package app.car.login;

import app.base.BaseView;

import com.fenlerel.fenlerel.data.model.local.CarModel;

public interface CarLoginView extends BaseView {
    void onCarLinked(CarModel carModel);

    void onResultCode(int resultCode);

    void showLoginWebView(CarModel carModel);
}
