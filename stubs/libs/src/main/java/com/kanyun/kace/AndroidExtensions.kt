// Stands in for com.kanyun.kace.AndroidExtensions from kace's runtime, which no registry serves: the interface that
// activities and dialogs implement (mostly by delegating to AndroidExtensionsImpl) to get cached view lookups.
package com.kanyun.kace

import android.view.View

interface AndroidExtensions : AndroidExtensionsBase {

    /**
     * The lookup written with the owner as receiver: `findViewByIdCached(R.id.x, TextView::class.java)` inside an
     * owner. Its JVM name is set apart because its JVM signature would otherwise be the same as that of a Kotlin
     * override of the three-argument findViewByIdCached.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("findViewByIdCachedOn")
    fun <T : View> AndroidExtensionsBase.findViewByIdCached(id: Int, viewClass: Class<T>): T =
        findViewByIdCached(this, id, viewClass)
}
