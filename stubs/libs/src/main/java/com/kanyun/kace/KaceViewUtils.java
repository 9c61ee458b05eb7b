// Stands in for com.kanyun.kace.KaceViewUtils from kace's runtime, which no registry serves: the lookup that the
// synthetic accessors on View receivers and the list adapters use.
package com.kanyun.kace;

import android.view.View;

/** Written in Java so that Kotlin sees the results as platform types: callers read them as non-null or nullable. */
public final class KaceViewUtils {

    private KaceViewUtils() {
    }

    /** The view with this id in view's subtree, as viewClass, or null when there is none. Nothing is cached. */
    public static <T extends View> T findViewById(View view, int id, Class<T> viewClass) {
        return viewClass.cast(view.findViewById(id));
    }

    /** The view with this id in view's subtree, as the type the caller names, or null when there is none. */
    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
