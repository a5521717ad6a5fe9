/*
 * View side of the error screen, which receives a label and a description text.
 */
package app.errors2;

import app.base.BaseView;

public interface ErrorView extends BaseView {

    void showErrorLabel(String text);

    void showErrorDescription(String text);
}
