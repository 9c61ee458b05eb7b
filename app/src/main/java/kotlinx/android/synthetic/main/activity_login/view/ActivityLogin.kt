/*
 * Exposes the login screen's child views as nullable extension properties on View. Each property
 * looks up its widget by resource id and expected class through KaceViewUtils.findViewById when it
 * is read. No property has a backing field, so every read repeats the lookup on the receiver.
 */
package kotlinx.android.synthetic.main.activity_login.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The main screen's package declares a property with this same name and receiver type, so a file
 * that imports both packages must alias one of them to avoid an ambiguous reference.
 */
val View.connection_view: ConnectionStateNotificationView?
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)
val View.lstEnvironments: Spinner?
  get() = KaceViewUtils.findViewById(this, R.id.lstEnvironments, Spinner::class.java)
/**
 * The class argument must agree with the declared type. If the widget behind this id changes type
 * in the layout, update both together.
 */
val View.activity_login_app_logo: Button?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_app_logo, Button::class.java)
val View.activity_login_user_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_user_icon, ImageView::class.java)
val View.activity_login_username_input: EditText?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_username_input, EditText::class.java)
val View.activity_login_user_icon_empty: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_user_icon_empty, ImageView::class.java)
val View.activity_login_password_icon: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_password_icon, ImageView::class.java)
val View.activity_login_password_input: EditText?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_password_input, EditText::class.java)
val View.activity_login_toggle_password_button: ImageView?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_toggle_password_button, ImageView::class.java)
val View.activity_login_login_button: Button?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_login_button, Button::class.java)
val View.activity_login_pl_button: Button?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_pl_button, Button::class.java)
val View.activity_login_en_button: Button?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_en_button, Button::class.java)
val View.activity_login_footer_container: LinearLayout?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_footer_container, LinearLayout::class.java)
/**
 * Typed as plain View, so layout-specific members need a cast.
 */
val View.activity_login_footer: View?
  get() = KaceViewUtils.findViewById(this, R.id.activity_login_footer, View::class.java)
