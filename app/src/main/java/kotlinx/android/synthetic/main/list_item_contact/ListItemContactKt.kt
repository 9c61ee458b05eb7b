/*
 * Exposes typed accessors for the four views of the contact list item layout, each keyed by an
 * R.id constant and resolved through the Kace AndroidExtensionsBase lookup. Every public Activity
 * or Fragment property casts its receiver to AndroidExtensionsBase, then passes itself, the id and
 * the expected widget class to findViewByIdCached. The receiver must therefore implement that
 * interface, or the cast throws ClassCastException before any lookup runs. The private
 * AndroidExtensionsBase variants make the same call without a cast.
 */
package kotlinx.android.synthetic.main.list_item_contact

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

private val AndroidExtensionsBase.pnlItem: LinearLayout
get() = findViewByIdCached(this, R.id.pnlItem, LinearLayout::class.java)

/**
 * The Activity is both the cast target and the first argument of findViewByIdCached, so the lookup
 * works against that same Activity.
 */
public val Activity.pnlItem: LinearLayout
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.pnlItem, LinearLayout::class.java)

/**
 * Fragment form of the row lookup, with the same cast rule and the same failure for a Fragment
 * that does not implement AndroidExtensionsBase.
 */
public val Fragment.pnlItem: LinearLayout
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.pnlItem, LinearLayout::class.java)

private val AndroidExtensionsBase.list_item_contact_image: ImageView
get() = findViewByIdCached(this, R.id.list_item_contact_image, ImageView::class.java)

public val Activity.list_item_contact_image: ImageView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_contact_image, ImageView::class.java)

public val Fragment.list_item_contact_image: ImageView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_contact_image, ImageView::class.java)

private val AndroidExtensionsBase.list_item_contact_name: TextView
get() = findViewByIdCached(this, R.id.list_item_contact_name, TextView::class.java)

public val Activity.list_item_contact_name: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_contact_name, TextView::class.java)

public val Fragment.list_item_contact_name: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_contact_name, TextView::class.java)

private val AndroidExtensionsBase.list_item_contact_description: TextView
get() = findViewByIdCached(this, R.id.list_item_contact_description,
        TextView::class.java)

public val Activity.list_item_contact_description: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_contact_description,
        TextView::class.java)

public val Fragment.list_item_contact_description: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_contact_description,
        TextView::class.java)
