/*
 * Gives typed access to the title, type, documents count and note TextViews of the created
 * complaint list item layout. Each view has three accessors: a private one on
 * AndroidExtensionsBase, and public ones on Activity and Fragment that cast the receiver to
 * AndroidExtensionsBase. Each accessor then hands the receiver, the R.id constant and
 * TextView::class.java to findViewByIdCached. The cast throws ClassCastException for a receiver
 * that does not implement the interface, so these accessors only suit hosts built on the Kace
 * base.
 */
package kotlinx.android.synthetic.main.list_item_created_complaint

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R

private val AndroidExtensionsBase.list_item_created_complaint_title: TextView
get() = findViewByIdCached(this, R.id.list_item_created_complaint_title,
        TextView::class.java)

/**
 * The Activity is passed both as the interface receiver after the cast and as the first argument
 * of findViewByIdCached.
 */
public val Activity.list_item_created_complaint_title: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_title,
        TextView::class.java)

public val Fragment.list_item_created_complaint_title: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_title,
        TextView::class.java)

private val AndroidExtensionsBase.list_item_created_complaint_type: TextView
get() = findViewByIdCached(this, R.id.list_item_created_complaint_type,
        TextView::class.java)

public val Activity.list_item_created_complaint_type: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_type,
        TextView::class.java)

public val Fragment.list_item_created_complaint_type: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_type,
        TextView::class.java)

private val AndroidExtensionsBase.list_item_created_complaint_documents_count: TextView
get() = findViewByIdCached(this, R.id.list_item_created_complaint_documents_count,
        TextView::class.java)

/**
 * The count view is declared a TextView, so a numeric count has to be set on it as text by the
 * caller.
 */
public val Activity.list_item_created_complaint_documents_count: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_documents_count,
        TextView::class.java)

public val Fragment.list_item_created_complaint_documents_count: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_documents_count,
        TextView::class.java)

private val AndroidExtensionsBase.list_item_created_complaint_note: TextView
get() = findViewByIdCached(this, R.id.list_item_created_complaint_note,
        TextView::class.java)

public val Activity.list_item_created_complaint_note: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_note,
        TextView::class.java)

/**
 * Fragment form of the note lookup; it follows the same cast rule and fails the same way on a
 * Fragment outside the Kace base.
 */
public val Fragment.list_item_created_complaint_note: TextView
get() = (this as AndroidExtensionsBase).findViewByIdCached(this, R.id.list_item_created_complaint_note,
        TextView::class.java)
