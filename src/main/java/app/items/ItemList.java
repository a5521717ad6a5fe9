/*
 * Base for ArrayList collections of labeled items that keep the Android Context they were built
 * with.
 */
package app.items;

import android.content.Context;

import java.util.ArrayList;

public abstract class ItemList<T extends LabeledItem> extends ArrayList<T> {

    private final Context context;

    protected ItemList(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
