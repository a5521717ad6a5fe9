/*
 * Feeds a ViewPager from a FragmentPagerItems list. Titles and page widths come from each item,
 * and new fragments are built through the item's createFragment. Every fragment the base adapter
 * instantiates is remembered per position by a weak reference, so callers can reach the live page
 * through getCachedFragment.
 */
package fragmentpager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.collection.SparseArrayCompat;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    /**
     * Weak references let fragments be collected normally; the initial capacity is the page count.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> fragmentCache;

    public FragmentPagerItemAdapter(FragmentManager fragmentManager, FragmentPagerItems pages) {
        super(fragmentManager);
        this.pages = pages;
        fragmentCache = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the base class destroys the page, so getCachedFragment stops
        // returning it.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageItem(position).getLabel();
    }

    @Override
    public float getPageWidth(int position) {
        return getPageItem(position).getWeight();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter may return a fragment that the FragmentManager already holds, or build
        // one through getItem; either way it is cached.
        Object obj = super.instantiateItem(container, position);

        if (obj instanceof Fragment) {
            fragmentCache.put(position, new WeakReference<>((Fragment) obj));
        }

        return obj;
    }

    @Override
    public Fragment getItem(int i) {
        return getPageItem(i).createFragment(pages.getContext(), i);
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> reference = fragmentCache.get(position);

        return reference != null ? reference.get() : null;
    }

    protected FragmentPagerItem getPageItem(int position) {
        return pages.get(position);
    }

}
