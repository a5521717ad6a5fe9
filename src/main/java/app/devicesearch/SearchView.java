/*
 * Implemented by DeviceSearchFragment; the presenter pushes the name list and asks it to close.
 */
package app.devicesearch;

import java.util.List;

import app.base.BaseView;

public interface SearchView extends BaseView {

    void showItems(List<String> items);

    /**
     * Returns to the add form, which shows the picked name when it is shown again.
     */
    void closeSearch();
}
