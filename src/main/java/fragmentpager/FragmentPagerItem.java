/*
 * Describes one pager page: a label and a width weight from LabeledItem, plus the fragment class
 * name and argument bundle needed to build that page later through Fragment.instantiate.
 */
package fragmentpager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.items.LabeledItem;

public class FragmentPagerItem extends LabeledItem {

    private final String className;

    private final Bundle arguments;

    protected FragmentPagerItem(CharSequence label, float weight, String className, Bundle arguments) {
        super(label, weight);
        this.className = className;
        this.arguments = arguments;
    }

    /**
     * Each item built this way gets its own new, empty Bundle.
     */
    public static FragmentPagerItem withWeight(CharSequence label, float weight, Class<? extends Fragment> clazz) {
        return withWeightAndArgs(label, weight, clazz, new Bundle());
    }

    public static FragmentPagerItem withWeightAndArgs(CharSequence label, float weight, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(label, weight, clazz.getName(), args);
    }

    /**
     * A weight of 1f makes the page take the full pager width.
     */
    public static FragmentPagerItem of(CharSequence label, Class<? extends Fragment> clazz) {
        return withWeight(label, 1f, clazz);
    }

    static void putPosition(Bundle args, int position) {
        args.putInt("FragmentPagerItem:Position", position);
    }

    public Fragment createFragment(Context context, int position) {
        // The position is written into this item's own bundle under "FragmentPagerItem:Position"
        // and is overwritten on each call.
        putPosition(arguments, position);
        // Instantiation is by class name through reflection, so the fragment class needs a public
        // no-argument constructor.
        return Fragment.instantiate(context, className, arguments);
    }

}
