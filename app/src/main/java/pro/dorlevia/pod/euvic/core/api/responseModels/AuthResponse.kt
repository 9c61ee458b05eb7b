/*
 * Holds the server's answer to a login as Gson fills it in: who the user is, feature and
 * permission flags, logging and mail connection values, URL and interval settings, and lists of
 * settings, gates, complaint keys, devices, shipment types and route alerts. Every property is a
 * mutable var with a default, so the class has a no-argument constructor; any key missing from the
 * JSON leaves that default in place. Each SerializedName string is what binds a property to its
 * key, so a property can be renamed freely but the annotation string must not change.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

import pro.dorlevia.pod.euvic.core.api.ApiUrlConfig
import pro.dorlevia.pod.euvic.core.models.ComplaintComment
import pro.dorlevia.pod.euvic.core.models.Device
import pro.dorlevia.pod.euvic.core.models.IntervalsConfig
import pro.dorlevia.pod.euvic.core.models.RouteAlert
import pro.dorlevia.pod.euvic.core.models.ShipmentType

/**
 * Gson writes each property by its SerializedName key; this class holds no logic of its own.
 */
class AuthResponse {
    /**
     * Every Boolean flag here starts false, so a flag the server leaves out reads as false.
     */
    @SerializedName("Adr")
    var adr: Boolean = false

    @SerializedName("IsPickupDocPrintingEnabled")
    var canPrintOnPickup: Boolean = false

    @SerializedName("IsWarehouseDocPrintingEnabled")
    var canPrintOnWarehouse: Boolean = false

    @SerializedName("IsPackLabelDocPrintingEnabled")
    var canPrintPackLabel: Boolean = false

    /**
     * Unlike the other numbers, this is nullable, so an absent or null carrier stays
     * distinguishable from id 0.
     */
    @SerializedName("CarrierId")
    var carrierId: Long? = null

    /**
     * When the key is absent, clientId and id stay 0, which cannot be told apart from a real 0.
     */
    @SerializedName("ClientId")
    var clientId: Int = 0

    @SerializedName("Cod")
    var cod: Boolean = false

    @SerializedName("Id")
    var id: Int = 0

    @SerializedName("IsAdrReady")
    var isAdrReady: Boolean = false

    @SerializedName("IsBlikPaymentEnabled")
    var isBlikPaymentEnabled: Boolean = false

    @SerializedName("IsManualScanEnabled")
    var isManualScanEnabled: Boolean = false

    /**
     * This key's spelling, like UserCanScannRm and LeaderAuhCodes, must match the server's JSON
     * exactly; correcting it would stop the field from loading.
     */
    @SerializedName("IsSortingAvaliable")
    var isSortingAvailable: Boolean = false

    @SerializedName("IsTempReady")
    var isTempReady: Boolean = false

    @SerializedName("IsWzPzVerificationDisabled")
    var isWzPzVerificationDisabled: Boolean = false

    /**
     * The Kotlin names of the logging values do not always match their keys: LogSsl fills logIsSsl
     * and LogPasswd fills logPassword.
     */
    @SerializedName("LogSsl")
    var logIsSsl: Boolean = false

    @SerializedName("LogPort")
    var logPort: Int = 0

    @SerializedName("PlanDaysAfter")
    var planDaysAfter: Int = 0

    @SerializedName("SignatureDisabled")
    var signatureDisabled: Boolean = false

    @SerializedName("Temp")
    var temp: Boolean = false

    @SerializedName("UserCanFastCloseRm")
    var userCanFastCloseRm: Boolean = false

    @SerializedName("UserCanFastCloseZm")
    var userCanFastCloseZm: Boolean = false

    @SerializedName("UserCanScannRm")
    var userCanScanRm: Boolean = false

    @SerializedName("FirstName")
    var firstName: String = ""

    @SerializedName("LastName")
    var lastName: String = ""

    @SerializedName("Login")
    var login: String = ""

    @SerializedName("Email")
    var email: String = ""

    /**
     * Defaults to an empty AuthDriver, so a response without Driver still yields a usable object.
     */
    @SerializedName("Driver")
    var driver: AuthDriver = AuthDriver()

    /**
     * Settings and Config share the SettingsRow shape but come from separate keys and stay
     * separate lists.
     */
    @SerializedName("Settings")
    var settings: ArrayList<SettingsRow> = arrayListOf()

    @SerializedName("Config")
    var config: ArrayList<SettingsRow> = arrayListOf()

    @SerializedName("Gates")
    var gates: ArrayList<GateCode> = arrayListOf()

    @SerializedName("Complaint")
    var complaint: ArrayList<ComplaintKey> = arrayListOf()

    @SerializedName("LeaderAuhCodes")
    var leaderAuhCodes: ArrayList<LeaderAuth> = arrayListOf()

    /**
     * LogEmail and LogMailTo come from separate keys and fill separate properties.
     */
    @SerializedName("LogEmail")
    var logEmail: String = ""

    @SerializedName("LogPasswd")
    var logPassword: String = ""

    @SerializedName("LogHost")
    var logHost: String = ""

    /**
     * The default is built right here, so urlsConfig is never left unset when UrlsConfig is
     * absent.
     */
    @SerializedName("UrlsConfig")
    var urlsConfig: ApiUrlConfig = ApiUrlConfig("")

    /**
     * Falls back to IntervalsConfig.default when the response has no IntervalsConfig key.
     */
    @SerializedName("IntervalsConfig")
    var intervalsConfig: IntervalsConfig = IntervalsConfig.getDefault()

    /**
     * complaintComments, devices and routeAlerts are typed as read-only List, while the ArrayList
     * properties can still be changed in place after parsing.
     */
    @SerializedName("ComplaintComments")
    var complaintComments: List<ComplaintComment> = emptyList()

    @SerializedName("Devices")
    var devices: List<Device> = emptyList()

    @SerializedName("AdditionalInformationMessage")
    var additionalInfoMessage: String = ""

    @SerializedName("ContactTextMessage")
    var contactTextMessage: String = ""

    @SerializedName("KeeperContactTextMessage")
    var keeperContactTextMessage: String = ""

    /**
     * Defaults to an empty list when ShipmentTypes is missing, so callers can iterate without a
     * null check.
     */
    @SerializedName("ShipmentTypes")
    var shipmentTypes: ArrayList<ShipmentType> = arrayListOf()

    @SerializedName("ClientCode")
    var clientCode: String = ""

    @SerializedName("PhoneNumber")
    var phoneNumber: String = ""

    @SerializedName("RouteAlerts")
    var routeAlerts: List<RouteAlert> = emptyList()

    @SerializedName("LogMailTo")
    var logMailTo: String = ""
}
