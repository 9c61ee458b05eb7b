/*
 * Exposes the profile screen's views as properties on any Activity or Fragment, so calling code
 * can write text_user_email instead of looking the view up by id. Each view gets three properties.
 * A private one on AndroidExtensionsBase passes the layout id and the expected view class to
 * findViewByIdCached. Public Activity and Fragment ones cast their receiver to
 * AndroidExtensionsBase and forward to that private property. None of them has a backing field, so
 * every read runs its getter again, and any host that reads them must implement
 * AndroidExtensionsBase.
 */
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The host itself is the lookup's first argument, so the result belongs to that instance. The
 * class argument and the declared property type are both ConnectionStateNotificationView and have
 * to change together, or the getter's type and the type the lookup is told to expect will
 * disagree.
 */
private val AndroidExtensionsBase.`connection_view`: ConnectionStateNotificationView
  get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

/**
 * The cast makes the receiver's static type AndroidExtensionsBase, so the name resolves to the
 * private property above and not back to this Activity property. Without the cast the getter would
 * call itself until the stack overflows.
 */
public val Activity.`connection_view`: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).`connection_view`

/**
 * The `as` cast throws ClassCastException for a Fragment that does not implement
 * AndroidExtensionsBase; it never yields null, so callers get either the view or an exception.
 */
public val Fragment.`connection_view`: ConnectionStateNotificationView
  get() = (this as AndroidExtensionsBase).`connection_view`

/**
 * header_profile is typed as plain View, so callers see only View members; a narrower type needs
 * both the property type and the class argument changed.
 */
private val AndroidExtensionsBase.`header_profile`: View
  get() = findViewByIdCached(this, R.id.header_profile, View::class.java)

/**
 * From here on the same three-property pattern repeats for each id; adding a view to this set
 * means adding a private lookup and both public forwarders with the same name and R.id entry.
 */
public val Activity.`header_profile`: View
  get() = (this as AndroidExtensionsBase).`header_profile`

public val Fragment.`header_profile`: View
  get() = (this as AndroidExtensionsBase).`header_profile`

/**
 * text_user_profile is the first of the TextView entries; TextView::class.java here matches the
 * declared TextView type, which is what lets callers set text without a cast.
 */
private val AndroidExtensionsBase.`text_user_profile`: TextView
  get() = findViewByIdCached(this, R.id.text_user_profile, TextView::class.java)

public val Activity.`text_user_profile`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_profile`

public val Fragment.`text_user_profile`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_profile`

/**
 * Rulers are looked up as plain View, like header_profile, so only View members such as visibility
 * are reachable through them.
 */
private val AndroidExtensionsBase.`ruler_first`: View
  get() = findViewByIdCached(this, R.id.ruler_first, View::class.java)

public val Activity.`ruler_first`: View
  get() = (this as AndroidExtensionsBase).`ruler_first`

public val Fragment.`ruler_first`: View
  get() = (this as AndroidExtensionsBase).`ruler_first`

/**
 * Each label and its value, for example text_first_name_label and text_first_name, are separate
 * ids with separate lookups; reading one does not fetch the other.
 */
private val AndroidExtensionsBase.`text_first_name_label`: TextView
  get() = findViewByIdCached(this, R.id.text_first_name_label, TextView::class.java)

public val Activity.`text_first_name_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_first_name_label`

public val Fragment.`text_first_name_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_first_name_label`

private val AndroidExtensionsBase.`text_first_name`: TextView
  get() = findViewByIdCached(this, R.id.text_first_name, TextView::class.java)

public val Activity.`text_first_name`: TextView
  get() = (this as AndroidExtensionsBase).`text_first_name`

public val Fragment.`text_first_name`: TextView
  get() = (this as AndroidExtensionsBase).`text_first_name`

private val AndroidExtensionsBase.`text_last_name_label`: TextView
  get() = findViewByIdCached(this, R.id.text_last_name_label, TextView::class.java)

public val Activity.`text_last_name_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_last_name_label`

public val Fragment.`text_last_name_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_last_name_label`

private val AndroidExtensionsBase.`text_last_name`: TextView
  get() = findViewByIdCached(this, R.id.text_last_name, TextView::class.java)

public val Activity.`text_last_name`: TextView
  get() = (this as AndroidExtensionsBase).`text_last_name`

public val Fragment.`text_last_name`: TextView
  get() = (this as AndroidExtensionsBase).`text_last_name`

/**
 * The phone and email pairs below follow the same label and value split, each resolved
 * independently through findViewByIdCached.
 */
private val AndroidExtensionsBase.`text_user_phone_label`: TextView
  get() = findViewByIdCached(this, R.id.text_user_phone_label, TextView::class.java)

public val Activity.`text_user_phone_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_phone_label`

public val Fragment.`text_user_phone_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_phone_label`

private val AndroidExtensionsBase.`text_user_phone`: TextView
  get() = findViewByIdCached(this, R.id.text_user_phone, TextView::class.java)

public val Activity.`text_user_phone`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_phone`

public val Fragment.`text_user_phone`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_phone`

private val AndroidExtensionsBase.`text_user_email_label`: TextView
  get() = findViewByIdCached(this, R.id.text_user_email_label, TextView::class.java)

public val Activity.`text_user_email_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_email_label`

public val Fragment.`text_user_email_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_email_label`

private val AndroidExtensionsBase.`text_user_email`: TextView
  get() = findViewByIdCached(this, R.id.text_user_email, TextView::class.java)

public val Activity.`text_user_email`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_email`

public val Fragment.`text_user_email`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_email`

/**
 * The plan builder label and value keep the TextView typing of the other user fields.
 */
private val AndroidExtensionsBase.`text_user_plan_builder_label`: TextView
  get() = findViewByIdCached(this, R.id.text_user_plan_builder_label, TextView::class.java)

public val Activity.`text_user_plan_builder_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_plan_builder_label`

public val Fragment.`text_user_plan_builder_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_plan_builder_label`

private val AndroidExtensionsBase.`text_user_plan_builder`: TextView
  get() = findViewByIdCached(this, R.id.text_user_plan_builder, TextView::class.java)

public val Activity.`text_user_plan_builder`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_plan_builder`

public val Fragment.`text_user_plan_builder`: TextView
  get() = (this as AndroidExtensionsBase).`text_user_plan_builder`

/**
 * text_app_info starts the app section and, unlike the user fields before it, has no matching
 * label property.
 */
private val AndroidExtensionsBase.`text_app_info`: TextView
  get() = findViewByIdCached(this, R.id.text_app_info, TextView::class.java)

public val Activity.`text_app_info`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_info`

public val Fragment.`text_app_info`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_info`

/**
 * ruler_second is declared as View like ruler_first, so both rulers expose only View members.
 */
private val AndroidExtensionsBase.`ruler_second`: View
  get() = findViewByIdCached(this, R.id.ruler_second, View::class.java)

public val Activity.`ruler_second`: View
  get() = (this as AndroidExtensionsBase).`ruler_second`

public val Fragment.`ruler_second`: View
  get() = (this as AndroidExtensionsBase).`ruler_second`

/**
 * The version and publisher entries below each keep the label and value pairing used in the user
 * section.
 */
private val AndroidExtensionsBase.`text_app_version_label`: TextView
  get() = findViewByIdCached(this, R.id.text_app_version_label, TextView::class.java)

public val Activity.`text_app_version_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_version_label`

public val Fragment.`text_app_version_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_version_label`

private val AndroidExtensionsBase.`text_app_version`: TextView
  get() = findViewByIdCached(this, R.id.text_app_version, TextView::class.java)

public val Activity.`text_app_version`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_version`

public val Fragment.`text_app_version`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_version`

private val AndroidExtensionsBase.`text_app_publisher_label`: TextView
  get() = findViewByIdCached(this, R.id.text_app_publisher_label, TextView::class.java)

public val Activity.`text_app_publisher_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_publisher_label`

public val Fragment.`text_app_publisher_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_publisher_label`

private val AndroidExtensionsBase.`text_app_publisher`: TextView
  get() = findViewByIdCached(this, R.id.text_app_publisher, TextView::class.java)

public val Activity.`text_app_publisher`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_publisher`

public val Fragment.`text_app_publisher`: TextView
  get() = (this as AndroidExtensionsBase).`text_app_publisher`

/**
 * text_legal_info, like text_app_info, stands alone without a label property.
 */
private val AndroidExtensionsBase.`text_legal_info`: TextView
  get() = findViewByIdCached(this, R.id.text_legal_info, TextView::class.java)

public val Activity.`text_legal_info`: TextView
  get() = (this as AndroidExtensionsBase).`text_legal_info`

public val Fragment.`text_legal_info`: TextView
  get() = (this as AndroidExtensionsBase).`text_legal_info`

/**
 * ruler_third repeats the plain View typing of the earlier rulers.
 */
private val AndroidExtensionsBase.`ruler_third`: View
  get() = findViewByIdCached(this, R.id.ruler_third, View::class.java)

public val Activity.`ruler_third`: View
  get() = (this as AndroidExtensionsBase).`ruler_third`

public val Fragment.`ruler_third`: View
  get() = (this as AndroidExtensionsBase).`ruler_third`

/**
 * The policy link label and value are the last pair; text_policy_link is typed only as TextView,
 * so any link behaviour has to be set up through TextView members by the caller.
 */
private val AndroidExtensionsBase.`text_policy_link_label`: TextView
  get() = findViewByIdCached(this, R.id.text_policy_link_label, TextView::class.java)

public val Activity.`text_policy_link_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_policy_link_label`

public val Fragment.`text_policy_link_label`: TextView
  get() = (this as AndroidExtensionsBase).`text_policy_link_label`

private val AndroidExtensionsBase.`text_policy_link`: TextView
  get() = findViewByIdCached(this, R.id.text_policy_link, TextView::class.java)

public val Activity.`text_policy_link`: TextView
  get() = (this as AndroidExtensionsBase).`text_policy_link`

/**
 * The Fragment forwarder for the last view has the same cast precondition as every other Fragment
 * property in this set.
 */
public val Fragment.`text_policy_link`: TextView
  get() = (this as AndroidExtensionsBase).`text_policy_link`
