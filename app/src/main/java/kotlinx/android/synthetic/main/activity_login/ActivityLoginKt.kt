/*
 * Exposes the login screen's views as typed properties in three parallel sets of fourteen: private
 * ones on AndroidExtensionsBase, then public ones on Activity and on Fragment, using the same
 * names and the same pro.dorlevia.pod.euvic.R.id ids. Every getter ends in findViewByIdCached on
 * an AndroidExtensionsBase, given the receiver as owner, the id and the expected class. The
 * declared type of each property and its class argument must therefore stay in step. The Activity
 * and Fragment getters first cast their receiver to AndroidExtensionsBase, so only hosts of that
 * type can read them.
 */
package kotlinx.android.synthetic.main.activity_login

import com.kanyun.kace.AndroidExtensionsBase

// Cached lookups on the extensions base itself
private val AndroidExtensionsBase.activity_login_app_logo: android.widget.Button
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_app_logo,android.widget.Button::class.java)

private val AndroidExtensionsBase.activity_login_en_button: android.widget.Button
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_en_button,android.widget.Button::class.java)

private val AndroidExtensionsBase.activity_login_footer: android.view.View
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_footer,android.view.View::class.java)

private val AndroidExtensionsBase.activity_login_footer_container: android.widget.LinearLayout
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_footer_container,android.widget.LinearLayout::class.java)

private val AndroidExtensionsBase.activity_login_login_button: android.widget.Button
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_login_button,android.widget.Button::class.java)

private val AndroidExtensionsBase.activity_login_password_icon: android.widget.ImageView
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_password_icon,android.widget.ImageView::class.java)

/**
 * The property type and the class passed as the last argument are both EditText. Changing one
 * without the other leaves the property promising a type the lookup was not asked for.
 */
private val AndroidExtensionsBase.activity_login_password_input: android.widget.EditText
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_password_input,android.widget.EditText::class.java)

private val AndroidExtensionsBase.activity_login_pl_button: android.widget.Button
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_pl_button,android.widget.Button::class.java)

private val AndroidExtensionsBase.activity_login_toggle_password_button: android.widget.ImageView
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_toggle_password_button,android.widget.ImageView::class.java)

private val AndroidExtensionsBase.activity_login_user_icon: android.widget.ImageView
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_user_icon,android.widget.ImageView::class.java)

private val AndroidExtensionsBase.activity_login_user_icon_empty: android.widget.ImageView
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_user_icon_empty,android.widget.ImageView::class.java)

private val AndroidExtensionsBase.activity_login_username_input: android.widget.EditText
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_username_input,android.widget.EditText::class.java)

/**
 * This name also exists as the View extension for the leader summary layout and as the public
 * Activity and Fragment properties below. Kotlin picks among them by the receiver's static type
 * and by which package is imported at the call site.
 */
private val AndroidExtensionsBase.connection_view: pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.connection_view,pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView::class.java)

/**
 * Unlike its neighbours, this id carries no activity_login prefix, so the property name follows
 * the id exactly as it stands in R.id.
 */
private val AndroidExtensionsBase.lstEnvironments: android.widget.Spinner
	get(
   )= findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.lstEnvironments,android.widget.Spinner::class.java)

/**
 * The public Activity getters cast the receiver with as, so reading one on an Activity that is not
 * an AndroidExtensionsBase throws ClassCastException instead of returning a view. After the cast,
 * the same activity is passed back as the owner argument together with the id and class.
 */
val android.app.Activity.activity_login_app_logo: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_app_logo,android.widget .Button::class.java)

val android.app.Activity.activity_login_en_button: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_en_button,android.widget .Button::class.java)

val android.app.Activity.activity_login_footer: android.view.View
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_footer,android.view.View::class.java)

val android.app.Activity.activity_login_footer_container: android.widget.LinearLayout
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_footer_container,android .widget.LinearLayout::class.java)

val android.app.Activity.activity_login_login_button: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_login_button,android.widget .Button::class.java)

val android.app.Activity.activity_login_password_icon: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_password_icon,android.widget .ImageView::class.java)

/**
 * Returns the EditText view, not its contents; reading what was typed needs a further call on the
 * returned view.
 */
val android.app.Activity.activity_login_password_input: android.widget.EditText
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_password_input,android.widget .EditText::class.java)

val android.app.Activity.activity_login_pl_button: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_pl_button,android.widget .Button::class.java)

val android.app.Activity.activity_login_toggle_password_button: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_toggle_password_button,android.widget.ImageView::class.java)

val android.app.Activity.activity_login_user_icon: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_user_icon,android.widget .ImageView::class.java)

val android.app.Activity.activity_login_user_icon_empty: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_user_icon_empty,android .widget.ImageView::class.java)

val android.app.Activity.activity_login_username_input: android.widget.EditText
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_username_input,android .widget.EditText::class.java)

/**
 * This is the only property here typed with the app's own ConnectionStateNotificationView, and its
 * class argument names that same class. The same R.id.connection_view is also read by the leader
 * summary View extension, so both layouts resolve this view through one id.
 */
val android.app.Activity.connection_view: pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.connection_view,pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView::class.java)

/**
 * Same pattern as the other Activity getters. The Spinner type is given both as the property type
 * and as the class argument.
 */
val android.app.Activity.lstEnvironments: android.widget.Spinner
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.lstEnvironments,android.widget.Spinner::class.java)

/**
 * The Fragment getters mirror the Activity set: the same cast, ids and classes, with the Fragment
 * itself passed as the owner. A Fragment that is not an AndroidExtensionsBase therefore throws
 * ClassCastException on first access.
 */
val androidx.fragment.app.Fragment.activity_login_app_logo: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_app_logo,android.widget .Button::class.java)

val androidx.fragment.app.Fragment.activity_login_en_button: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_en_button,android.widget .Button::class.java)

val androidx.fragment.app.Fragment.activity_login_footer: android.view.View
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_footer,android.view.View::class.java)

val androidx.fragment.app.Fragment.activity_login_footer_container: android.widget.LinearLayout
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_footer_container,android .widget.LinearLayout::class.java)

val androidx.fragment.app.Fragment.activity_login_login_button: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_login_button,android.widget .Button::class.java)

val androidx.fragment.app.Fragment.activity_login_password_icon: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_password_icon,android.widget .ImageView::class.java)

/**
 * As with the Activity and private versions, the property type and the class argument must both
 * stay EditText for the returned value to match the declared type.
 */
val androidx.fragment.app.Fragment.activity_login_password_input: android.widget.EditText
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_password_input,android.widget .EditText::class.java)

val androidx.fragment.app.Fragment.activity_login_pl_button: android.widget.Button
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_pl_button,android.widget .Button::class.java)

val androidx.fragment.app.Fragment.activity_login_toggle_password_button: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_toggle_password_button,android.widget.ImageView::class.java)

val androidx.fragment.app.Fragment.activity_login_user_icon: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_user_icon,android.widget .ImageView::class.java)

val androidx.fragment.app.Fragment.activity_login_user_icon_empty: android.widget.ImageView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_user_icon_empty,android .widget.ImageView::class.java)

val androidx.fragment.app.Fragment.activity_login_username_input: android.widget.EditText
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.activity_login_username_input,android .widget.EditText::class.java)

/**
 * The Fragment copy of connection_view, resolved through the same cast and the same id as the
 * Activity and private copies.
 */
val androidx.fragment.app.Fragment.connection_view: pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.connection_view,pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView::class.java)

/**
 * Last of the fourteen Fragment getters. It keeps the unprefixed lstEnvironments id and the
 * Spinner class used by the other two sets.
 */
val androidx.fragment.app.Fragment.lstEnvironments: android.widget.Spinner
	get(
   )= (this as AndroidExtensionsBase).findViewByIdCached(this, pro.dorlevia.pod.euvic.R.id.lstEnvironments,android.widget.Spinner::class.java)
