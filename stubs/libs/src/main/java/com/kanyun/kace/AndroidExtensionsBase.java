// Stands in for com.kanyun.kace.AndroidExtensionsBase from kace's runtime, which no registry serves: the receiver of
// the synthetic view accessors under kotlinx/android/synthetic (activities and fragments implement it).
package com.kanyun.kace;

import android.view.View;

/**
 * Written in Java so that Kotlin sees the result as a platform type: the synthetic accessors hand it out as a
 * non-null view, while an override may declare it nullable. The id is an Integer so that this method's JVM
 * signature differs from the extension form in {@link AndroidExtensions}, which Kotlin classes override too.
 */
public interface AndroidExtensionsBase {

    /**
     * The view with this id in owner's current layout (an Activity's window, a Fragment's view), as viewClass, or
     * null when there is none. Each owner keeps the views it found, so later reads skip the layout search.
     */
    default <T extends View> T findViewByIdCached(AndroidExtensionsBase owner, Integer id, Class<T> viewClass) {
        return ViewCache.find(owner, id, viewClass);
    }
}
