/*
 * Reads and writes the shared SensorSelection, turning a picked name into its list index.
 */
package app.devicesearch;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import app.api.SensorSelection;
import app.base.BasePresenter2;
import prefs.SettingsStore;

/**
 * Lists the translated device names the add presenters stored in SensorSelection and stores the
 * picked one there; the add presenters read it back by index.
 */
public final class SearchPresenterImpl extends BasePresenter2<SearchView> implements SearchPresenter {

    private final SensorSelection selection;

    public SearchPresenterImpl(Context context, SettingsStore settingsStore, SensorSelection selection) {
        super(context, settingsStore);
        this.selection = selection;
    }

    @Override
    public void loadItems() {
        // Nothing is read without an attached view.
        if (!isViewAttached()) return;
        List<String> items = selection.getItems();
        view.showItems(items != null ? items : Collections.emptyList());
    }

    @Override
    public void selectItem(String item) {
        List<String> items = selection.getItems();
        // indexOf returns the first equal name, so with duplicates such as [A, B, A], picking the
        // second A stores index 0.
        int index = items != null ? items.indexOf(item) : -1;
        // An unknown name, or no list at all, stores nothing and keeps the search open.
        if (index < 0) return;
        selection.selectIndex(index);
        if (isViewAttached()) {
            view.closeSearch();
        }
    }
}
