/*
 * Holds a list of text items plus the chosen item and its index; dispose clears all three.
 */
package app.api;

import android.content.Context;

import java.util.List;

public class SensorSelection extends ApiCallManager {
    private List<String> items;
    private int selectedIndex;
    private String selectedItem;

    public SensorSelection(Context context) {
        super(context);
    }

    public List<String> getItems() {
        return items;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void selectIndex(Integer num) {
        // The item is read before either field changes, so an index outside the list throws and
        // leaves the previous selection intact.
        this.selectedItem = this.items.get(num.intValue());
        this.selectedIndex = num.intValue();
    }

    public void setItems(List<String> list) {
        this.items = list;
    }

    @Override
    public void dispose() {
        this.selectedItem = null;
        this.selectedIndex = 0;
        this.items = null;
    }
}
