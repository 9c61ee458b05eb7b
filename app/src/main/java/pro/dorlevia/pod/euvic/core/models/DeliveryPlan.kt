/*
 * Holds one delivery plan: its ids, numeric status, chosen addresses, packs, additional services,
 * and vehicle, gate and lock flags. As a HawkModel it supplies an objectId built from planId and a
 * mutable deleted flag. toString builds a multi-line debug dump that groups packs by shipment. The
 * lookup methods scan additionalServices for fixed service names, and the addressType-based pair
 * picks the RM or ZM variant for that address type.
 */
package pro.dorlevia.pod.euvic.core.models

import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class DeliveryPlan : HawkModel {

    var displayPlanDate: String = ""
    var shouldUpdate : Boolean = false

    /**
     * Recomputed on every read, so changing planId changes the key; planId 42 gives "plan42", and
     * the default 0 gives "plan0".
     */
    override val objectId: String
        get() = "plan$planId"

    override var deleted : Boolean = false

    /**
     * Id planu
     */
    var planId = 0

    /**
     * Numer planu
     */
    var planNumber: String = ""

    /**
     * Structure of DeliveryStatus
     * Changed status for plan
     */
    var status : Int = 0

    var title: String = ""

    /**
     * Wybrane miejsca do zrealizowania planu
     */
    var addresses = ArrayList<DeliveryAddress>()

    /**
     * Dokumenty do wykonania
     */
    var packs = ArrayList<DeliveryPack>()

    var additionalServices = ArrayList<DeliveryAdditionalService>()

    var isAdrReady = false
    var isTempReady = false
    var vehicleNumber : String = ""
    var vehicleTrailerNumber : String = ""
    var vehicleAccepted = false // czy tablica rejestracyjna zostala zaakceptowana?
    var vehicleConfirmationToSend = false
    var zmWasAlreadyDone = false // czy prezentowano juz 1 raz ZM
    var lastModificationDate = ""
    var currentGateCode = ""


    /**
     * Brak dokumentów
     */
    var isMissingWz = false
    var isMissingPz = false

    /**
     * Wybrany opis do WZ
     */
    var routeDescription: String = ""

    /**
     * Czy plan jest zamkniety
     */
    var lock = false



    /**
     * Addresses are joined with the platform line separator, but pack groups use a plain "\n".
     */
    override fun toString() : String {
        val planAdr = addresses.joinToString(separator = System.lineSeparator(), transform = { it.toString() })
        // This local shadows the Int property; the right-hand side still reads the property, which
        // is converted to its status text.
        val status = DeliveryStatus.toStringFrom(status)
        // groupBy keeps first-appearance order, so packs (shipmentId 5, "A"), (7, "C"), (5, "B")
        // give "\tship:5[A,B]\n\tship:7[C]".
        val packsStr = packs.groupBy { it.shipmentId }.map {
            "\tship:" + it.key + "[" + it.value.joinToString(separator = ",", transform = { it.packNumber }) + "]"
        }.joinToString ( separator = "\n")

        return "Plan $planNumber/$planId, $status, $title, [${System.lineSeparator()}$planAdr], [${System.lineSeparator()}$packsStr]"
    }


//**********************************************************************************************************************
//* API Fun
//**********************************************************************************************************************

    fun getRealizationConfirmTypeZM() : DeliveryAdditionalService? {
        // Returns the first service whose name matches exactly, so later duplicates are ignored;
        // an empty list or no match gives null.
        additionalServices.forEach {
            if (it.name == "realizationZM/confirmtype") {
                return@getRealizationConfirmTypeZM it
            }
        }
        return null
    }

    fun getRealizationConfirmTypeRM() : DeliveryAdditionalService? {
        // Same first-match scan as above, keyed on the RM confirm-type name.
        additionalServices.forEach {
            if (it.name == "realizationRM/confirmtype") {
                return@getRealizationConfirmTypeRM it
            }
        }
        return null
    }

    fun getRealizationLeaderCardZM() : DeliveryAdditionalService? {
        // Same first-match scan, keyed on the ZM leader-card name.
        additionalServices.forEach {
            if (it.name == "realizationZM/LEADER_CARD_REQUIRED") {
                return@getRealizationLeaderCardZM it
            }
        }
        return null
    }

    fun getRealizationLeaderCardRM() : DeliveryAdditionalService? {
        // Same first-match scan, keyed on the RM leader-card name.
        additionalServices.forEach {
            if (it.name == "realizationRM/LEADER_CARD_REQUIRED") {
                return@getRealizationLeaderCardRM it
            }
        }
        return null
    }

    fun getRealizationConfirmType(addressType : Int) : DeliveryAdditionalService? {
        // DELIVERY_TO_WAREHOUSE maps to the RM lookup and PICKUP to the ZM lookup; any other type
        // returns null without scanning.
        return if (addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) getRealizationConfirmTypeRM()
        else if (addressType == DeliveryAddressType.PICKUP.type) getRealizationConfirmTypeZM()
        else null
    }

    fun getRealizationLeaderCard(addressType : Int) : DeliveryAdditionalService? {
        // Uses the same type mapping as getRealizationConfirmType, applied to the leader-card
        // entries.
        return if (addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type) getRealizationLeaderCardRM()
        else if (addressType == DeliveryAddressType.PICKUP.type) getRealizationLeaderCardZM()
        else null
    }


}
