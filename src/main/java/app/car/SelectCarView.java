/*
 * Contract a presenter uses to tell the car screen which step comes next.
 */
package app.car;

import app.base.BaseView;

public interface SelectCarView extends BaseView {
    void setStep(int step);
}
