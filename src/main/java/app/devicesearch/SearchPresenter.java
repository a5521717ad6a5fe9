/*
 * DeviceSearchFragment calls loadItems to fill its list and selectItem on a tap.
 */
package app.devicesearch;

import app.base.BasePresenter;

/**
 * Actions of the device-name search: list the names the add form loaded, and pick one.
 */
public interface SearchPresenter extends BasePresenter {

    void loadItems();

    void selectItem(String item);
}
