// Part of the stand-in for kace's runtime (see AndroidExtensionsBase): the per-owner view cache behind
// findViewByIdCached.
package com.kanyun.kace;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The views one owner has found, by id. Only weak references are held, so the cache keeps neither an owner nor its
 * views alive. A cached view is used only while it still hangs under the owner's current root; once the layout is
 * replaced (setContentView, a fragment's new view, views swapped in a container) the id is searched again.
 */
final class ViewCache {
    private static final Map<AndroidExtensionsBase, ViewCache> BY_OWNER = new WeakHashMap<>();

    private WeakReference<View> root = new WeakReference<>(null);
    private final Map<Integer, WeakReference<View>> views = new HashMap<>();

    private ViewCache() {
    }

    static synchronized <T extends View> T find(AndroidExtensionsBase owner, int id, Class<T> viewClass) {
        View root = rootOf(owner);
        if (root == null) {
            return null;
        }
        ViewCache cache = BY_OWNER.computeIfAbsent(owner, o -> new ViewCache());
        if (cache.root.get() != root) {
            cache.views.clear();
            cache.root = new WeakReference<>(root);
        }
        WeakReference<View> cached = cache.views.get(id);
        View view = cached == null ? null : cached.get();
        if (view == null || !isUnder(view, root)) {
            view = root.findViewById(id);
            if (view == null) {
                cache.views.remove(id);
                return null;
            }
            cache.views.put(id, new WeakReference<>(view));
        }
        return viewClass.cast(view);
    }

    private static View rootOf(AndroidExtensionsBase owner) {
        if (owner instanceof Activity) {
            return ((Activity) owner).getWindow().getDecorView();
        }
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getView();
        }
        throw new IllegalArgumentException("Not an Activity or Fragment: " + owner);
    }

    private static boolean isUnder(View view, View root) {
        if (view == root) {
            return true;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == root) {
                return true;
            }
        }
        return false;
    }
}
