package fragmentpager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.m;

import g0.h_2;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends m {

    private final FragmentPagerItems pages;

    /**
     * Weak references, so this cache never keeps a destroyed fragment alive.
     */
    private final h_2<WeakReference<Fragment>> fragmentCache;

    public FragmentPagerItemAdapter(i_2 fragmentManager, FragmentPagerItems pages) {
        super(fragmentManager);
        this.pages = pages;
        fragmentCache = new h_2<>(pages.size());
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        fragmentCache.r(position);
        super.a(container, position, object);
    }

    @Override
    public int c() {
        return pages.size();
    }

    @Override
    public CharSequence e(int position) {
        return getPageItem(position).getLabel();
    }

    @Override
    public float f(int position) {
        return super.f(position);
    }

    @Override
    public Object g(ViewGroup container, int position) {
        Object obj = super.g(container, position);

        // Only Fragment results are cached; any other object is returned unrecorded.
        if (obj instanceof Fragment) {
            fragmentCache.q(position, new WeakReference<>((Fragment) obj));
        }

        return obj;
    }

    @Override
    public Fragment p(int i) {
        // Every call builds a fresh fragment, passing the list's Context and the position.
        return getPageItem(i).createFragment(pages.getContext(), i);
    }

    /**
     * Returns null when nothing was recorded for the position or the fragment was already
     * collected.
     */
    public Fragment getCachedFragment(int position) {
        WeakReference<Fragment> reference = fragmentCache.i(position);

        return reference != null ? reference.get() : null;
    }

    protected FragmentPagerItem getPageItem(int position) {
        return pages.get(position);
    }

}
