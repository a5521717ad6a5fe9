/*
 * Stand-in for androidx.viewbinding, which is not served here: the two types this app's
 * hand-written bindings (app/ui/binding) use, written for those calls; it is not the library.
 */
package androidx.viewbinding;

import android.view.View;

/** A binding: typed references to the views of one inflated layout. */
public interface ViewBinding {
    /** The layout's root view. */
    View getRoot();
}
