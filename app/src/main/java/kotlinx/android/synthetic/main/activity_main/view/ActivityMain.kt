/*
 * Exposes the main screen's views as nullable extension properties on View, each looked up by
 * resource id and expected class through KaceViewUtils.findViewById whenever it is read. The
 * orders, messages, contacts, guides and warnings tiles each have a container, icon, count and
 * label, while log out has only a container and a button. Code that loops over the tiles uniformly
 * must handle that difference.
 */
package kotlinx.android.synthetic.main.activity_main.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * A property with this same name and receiver type exists in the login screen's package, so
 * importing both packages in one file needs an alias.
 */
val View.connection_view: ConnectionStateNotificationView?
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
/**
 * Unlike the tile containers, which are ConstraintLayout, the header is typed as plain View, so
 * any layout-specific member needs a cast.
 */
val View.activity_main_header_container: View?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_header_container, View::class.java)
/**
 * No getter has a backing field, so reading a property several times, for example while refreshing
 * a tile, repeats the lookup each time. Keep the result in a local when it is used more than once.
 */
val View.activity_main_orders_container: ConstraintLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_orders_container, ConstraintLayout::class.java)
val View.activity_main_orders_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_orders_icon, ImageView::class.java)
/**
 * The count is a TextView, so a number must be converted to a string before it is set. Passing an
 * Int to setText is treated as a string resource id.
 */
val View.activity_main_orders_count: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_orders_count, TextView::class.java)
val View.activity_main_orders_label: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_orders_label, TextView::class.java)
val View.activity_main_messages_container: ConstraintLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_messages_container, ConstraintLayout::class.java)
val View.activity_main_messages_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_messages_icon, ImageView::class.java)
val View.activity_main_messages_count: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_messages_count, TextView::class.java)
val View.activity_main_messages_label: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_messages_label, TextView::class.java)
val View.activity_main_contacts_container: ConstraintLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_contacts_container, ConstraintLayout::class.java)
val View.activity_main_contacts_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_contacts_icon, ImageView::class.java)
val View.activity_main_contacts_count: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_contacts_count, TextView::class.java)
val View.activity_main_contacts_label: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_contacts_label, TextView::class.java)
val View.activity_main_guides_container: ConstraintLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_guides_container, ConstraintLayout::class.java)
val View.activity_main_guides_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_guides_icon, ImageView::class.java)
val View.activity_main_guides_count: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_guides_count, TextView::class.java)
val View.activity_main_guides_label: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_guides_label, TextView::class.java)
val View.activity_main_log_out_container: ConstraintLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_log_out_container, ConstraintLayout::class.java)
/**
 * The log-out control is declared as an ImageView, not a Button. The class argument must stay
 * ImageView for as long as the layout uses that widget.
 */
val View.activity_main_log_out_button: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_log_out_button, ImageView::class.java)
val View.activity_main_warnings_container: ConstraintLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_warnings_container, ConstraintLayout::class.java)
val View.activity_main_warnings_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_warnings_icon, ImageView::class.java)
val View.activity_main_warnings_count: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_warnings_count, TextView::class.java)
val View.activity_main_warnings_label: TextView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_warnings_label, TextView::class.java)
/**
 * The footer is the only LinearLayout here. Like every property in this file, it returns a
 * nullable result, so callers need safe calls or null checks.
 */
val View.activity_main_footer_container: LinearLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_main_footer_container, LinearLayout::class.java)
