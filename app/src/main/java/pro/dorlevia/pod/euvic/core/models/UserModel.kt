/*
 * Holds the signed-in user's profile, permission flags, log-sending settings and server-provided
 * key/value settings in one HawkModel record. Every instance reports the same objectId, so stored
 * copies of this type share one key. The policy link is read from the settings list by a fixed
 * key. The log text lists only a few identity and permission fields.
 */
package pro.dorlevia.pod.euvic.core.models

import com.lorlara.translations.domain.model.IUserModel

import java.util.Calendar

class UserModel : HawkModel, IUserModel {
    companion object {
        /**
         * The key that policyLink searches for in settings.
         */
        const val POLICY_LINK_KEY: String = "links.policy"
    }

    /**
     * Constant, so a saved user replaces any earlier saved user under the same key.
     */
    override val objectId: String
        get() = "user"


    override var deleted: Boolean = false
    override var isAuth: Boolean = false
    override var userId: Int = 0

    var driverId: Long = 0
    var displayName: String = ""
    var driverNumber: String = ""
    override var clientId: Int = 0
    var canPrintOnPickup: Boolean = false
    var canPrintOnWarehouse: Boolean = false
    var canPrintPackLabel: Boolean = false
    var carrierId: Long? = null
    var signatureDisabled: Boolean = false
    var userCanFastCloseRm: Boolean = false
    var userCanFastCloseZm: Boolean = false
    var userCanScanRm: Boolean = false

    var login: String = ""

    var logPort: Int = 0
    var logIsSsl: Boolean = false

    var isSortingAvailable: Boolean = false
    var isManualScanEnabled: Boolean = false
    var isTempReady: Boolean = false
    var isCodReady: Boolean = false
    var isAdrReady: Boolean = false
    var isBlikPaymentEnabled: Boolean = false
    var isWzPzVerificationDisabled: Boolean = false

    var settings: ArrayList<Setting> = arrayListOf()
    var complaint: ArrayList<ComplaintData> = arrayListOf()

    /**
     * Defaults to the moment the instance is created.
     */
    var selectedDate: Calendar = Calendar.getInstance()

    /**
     * Leaves out login, log credentials, names, email and phone, so these never reach the log
     * through toString.
     */
    override fun toString(): String =
            "User(" +
                    "userId: $userId, " +
                    "driverId: $driverId, " +
                    "displayName: $displayName, " +
                    "driverNumber: $driverNumber, " +
                    "canPrintOnPickup: $canPrintOnPickup, " +
                    "canPrintOnWarehouse: $canPrintOnWarehouse, " +
                    "canPrintPackLabel: $canPrintPackLabel, " +
                    "isBlikPaymentEnabled: $isBlikPaymentEnabled, " +
                    "isWzPzVerificationDisabled: $isWzPzVerificationDisabled" +
                    ")"

    /**
     * These are fixed vals set to 3 that cannot be changed on an instance, unlike planDaysAfter
     * below, which defaults to 0.
     */
    val daysBefore = 3
    val daysAfter = 3
    var isFirstActivityRun: Boolean = true

    var logEmail: String = ""
    var logPassword: String = ""
    var logHost: String = ""
    var contactTextMessage: String = ""
    var keeperContactTextMessage: String = ""
    var additionalInfoMessage: String = ""

    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    var clientCode: String = ""
    var logMailTo: String = ""

    var planDaysAfter: Int = 0

    /**
     * Uses the first setting whose key matches, so duplicate keys resolve to the earliest one. No
     * match gives an empty string.
     */
    val policyLink: String
        get() = settings.find { it.key == POLICY_LINK_KEY }?.value ?: ""


    @Suppress("MemberVisibilityCanBePrivate", "SpellCheckingInspection")
    val iconsPolicyLink: String
        get() = "http://www.flaticon.com"

}
