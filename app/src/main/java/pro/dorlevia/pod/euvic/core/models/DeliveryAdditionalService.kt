/*
 * Mutable holder for one additional service on a delivery address, with its type, flags for
 * existence, acceptance and completion, planned and done values, and IDs. toString prints only the
 * ID, name, done flag, value and plannedValue.
 */
package pro.dorlevia.pod.euvic.core.models

import pro.dorlevia.pod.euvic.core.models.enums.AdditionalServiceType

class DeliveryAdditionalService {
    var type: AdditionalServiceType? = null
    var exist: Boolean = false
    var accepted: Boolean = false

    /**
     * Czy usluga zostala juz zrealizowana
     */
    var done: Boolean = false
    var objectId: Int = 0
    var subObjectId: Int? = null

    /**Nazwa dodatkowej uslugi */
    var name: String  = ""
    var value: String  = ""
    var doneValue: String  = ""
    var planned: String  = ""
    var id: Int = 0

    /**
     * For the cod service, DeliveryAddress.getCodRealValue reads this as hundredths of the amount.
     */
    var plannedValue: Int = 0
    var note: String = ""
    var realizationType: Int = 0
    var dictItemName: String = ""

    override fun toString(): String {
        return "AdditionalService(id=$id, name='$name', done=$done, value='$value', plannedValue='$plannedValue')"
    }

}
