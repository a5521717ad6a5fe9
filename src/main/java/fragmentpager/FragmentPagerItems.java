/*
 * Ordered list of pager items whose Context the adapter uses when it instantiates fragments.
 */
package fragmentpager;

import android.content.Context;

import app.items.ItemList;

public class FragmentPagerItems extends ItemList<FragmentPagerItem> {
    public FragmentPagerItems(Context context) {
        super(context);
    }
}
