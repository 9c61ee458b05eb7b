/*
 * Provides Activity and Fragment access to a transaction item's title and paid-amount TextViews
 * and its status ImageView. Each private AndroidExtensionsBase getter calls findViewByIdCached.
 * The public getters first cast their receiver to AndroidExtensionsBase, which throws
 * ClassCastException when the receiver does not implement it.
 */
package kotlinx.android.synthetic.main.item_transaction

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

private val AndroidExtensionsBase.title: TextView
    get() = findViewByIdCached(this, R.id.title, TextView::class.java)

/**
 * @see title
 */
public val Activity.title: TextView
    get() = (this as AndroidExtensionsBase).title

/**
 * @see title
 */
public val Fragment.title: TextView
    get() = (this as AndroidExtensionsBase).title

private val AndroidExtensionsBase.paid_amount: TextView
    get() = findViewByIdCached(this, R.id.paid_amount, TextView::class.java)

/**
 * @see paid_amount
 */
public val Activity.paid_amount: TextView
    get() = (this as AndroidExtensionsBase).paid_amount

/**
 * @see paid_amount
 */
public val Fragment.paid_amount: TextView
    get() = (this as AndroidExtensionsBase).paid_amount

/**
 * The class argument here is ImageView, unlike the two TextView lookups above, and it has to match
 * the type declared for this property.
 */
private val AndroidExtensionsBase.status_image: ImageView
    get() = findViewByIdCached(this, R.id.status_image, ImageView::class.java)

/**
 * @see status_image
 */
public val Activity.status_image: ImageView
    get() = (this as AndroidExtensionsBase).status_image

/**
 * @see status_image
 */
public val Fragment.status_image: ImageView
    get() = (this as AndroidExtensionsBase).status_image
