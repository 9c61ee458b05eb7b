/*
 * Gives an Activity or Fragment typed properties for the pack screen's header and its two
 * LinearLayout containers, one for pallets and one for parts. Each public property casts the
 * receiver to AndroidExtensionsBase and resolves the view through findViewByIdCached with its R.id
 * and expected class. The receiver must implement AndroidExtensionsBase, or the first access
 * throws ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_pack

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

/**
 * File-private form for a receiver already typed as AndroidExtensionsBase; it skips the cast the
 * public forms need.
 */
private val AndroidExtensionsBase.activity_pack_header: View
    get() = findViewByIdCached(this, R.id.activity_pack_header, View::class.java)

val Activity.activity_pack_header: View
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_pack_header, View::class.java)
    }

val Fragment.activity_pack_header: View
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_pack_header, View::class.java)
    }

private val AndroidExtensionsBase.activity_pack_pallet_container: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_pack_pallet_container, LinearLayout::class.java)

/**
 * Typed as LinearLayout so callers can add or remove child views in it without a cast.
 */
val Activity.activity_pack_pallet_container: LinearLayout
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_pack_pallet_container, LinearLayout::class.java)
    }

val Fragment.activity_pack_pallet_container: LinearLayout
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_pack_pallet_container, LinearLayout::class.java)
    }

private val AndroidExtensionsBase.activity_pack_part_container: LinearLayout
    get() = findViewByIdCached(this, R.id.activity_pack_part_container, LinearLayout::class.java)

val Activity.activity_pack_part_container: LinearLayout
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_pack_part_container, LinearLayout::class.java)
    }

val Fragment.activity_pack_part_container: LinearLayout
    get() = (this as AndroidExtensionsBase).let { base ->
        base.findViewByIdCached(base, R.id.activity_pack_part_container, LinearLayout::class.java)
    }
