/*
 * Declares read-only extension properties on any View, one per widget id of the profile layout,
 * each typed to the widget class that layout is expected to hold. Every getter passes its
 * receiver, its R.id constant and the expected Java class to KaceViewUtils.findViewById and
 * returns that result. Nothing is stored here, so each read of a property repeats the lookup. A
 * caller should therefore read a property from a view that actually contains that id, and keep the
 * returned widget rather than reading the property again in a tight loop.
 */
package kotlinx.android.synthetic.main.activity_profile.view

import android.view.View
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The same name is also declared in the activity_sub_complaint package, but there it hangs off
 * Activity and Fragment, not View. The import a caller writes decides which one is used.
 */
public val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * Headers and rulers are typed as plain View and pass View::class.java, so callers get no TextView
 * methods on them. Changing the layout widget would require changing this type too.
 */
public val View.header_profile: View
    get() = KaceViewUtils.findViewById(this, R.id.header_profile, View::class.java)

/**
 * Every TextView getter asks for TextView::class.java. If the layout swaps the widget for an
 * unrelated class, the declared type here and the class passed must change together.
 */
public val View.text_user_profile: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_profile, TextView::class.java)

public val View.ruler_first: View
    get() = KaceViewUtils.findViewById(this, R.id.ruler_first, View::class.java)

public val View.text_first_name_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_first_name_label, TextView::class.java)

public val View.text_first_name: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_first_name, TextView::class.java)

public val View.text_last_name_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_last_name_label, TextView::class.java)

public val View.text_last_name: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_last_name, TextView::class.java)

public val View.text_user_phone_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_phone_label, TextView::class.java)

public val View.text_user_phone: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_phone, TextView::class.java)

public val View.text_user_email_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_email_label, TextView::class.java)

public val View.text_user_email: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_email, TextView::class.java)

public val View.text_user_plan_builder_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_plan_builder_label, TextView::class.java)

public val View.text_user_plan_builder: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_user_plan_builder, TextView::class.java)

/**
 * This is a section title. It has a matching label/value pair pattern like the user fields above
 * it.
 */
public val View.text_app_info: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_app_info, TextView::class.java)

public val View.ruler_second: View
    get() = KaceViewUtils.findViewById(this, R.id.ruler_second, View::class.java)

public val View.text_app_version_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_app_version_label, TextView::class.java)

public val View.text_app_version: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_app_version, TextView::class.java)

public val View.text_app_publisher_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_app_publisher_label, TextView::class.java)

public val View.text_app_publisher: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_app_publisher, TextView::class.java)

public val View.text_legal_info: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_legal_info, TextView::class.java)

public val View.ruler_third: View
    get() = KaceViewUtils.findViewById(this, R.id.ruler_third, View::class.java)

public val View.text_policy_link_label: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_policy_link_label, TextView::class.java)

/**
 * This is the last property. It pairs with text_policy_link_label, following the same
 * label-then-value order used throughout.
 */
public val View.text_policy_link: TextView
    get() = KaceViewUtils.findViewById(this, R.id.text_policy_link, TextView::class.java)
