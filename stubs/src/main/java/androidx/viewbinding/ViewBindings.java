/*
 * Stand-in for androidx.viewbinding, which is not served here: the two types this app's
 * hand-written bindings (app/ui/binding) use, written for those calls; it is not the library.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Looks the id up below rootView: in each child's subtree, child by child, never rootView
     * itself. Null when no descendant has the id or rootView holds no children.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
