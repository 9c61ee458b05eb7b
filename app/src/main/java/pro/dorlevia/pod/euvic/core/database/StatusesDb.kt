/*
 * Stores status records in a DbBase store named "statusesDb" and blocks some of them from being
 * stored again after removal. remove and removeRange write each removed objectId into an in-memory
 * list before delegating, and add checks that list before delegating. The list lasts only as long
 * as this instance.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.models.StatusModel
import pro.dorlevia.pod.euvic.core.models.enums.OperationType
import pro.dorlevia.pod.euvic.core.models.enums.ShipmentHistoryEnum

class StatusesDb :
    DbBase<StatusModel>("statusesDb", object : TypeToken<ArrayList<StatusModel>>() {}), IStatusesDb {
    // Holds the objectId of every removed status. Nothing here clears it, and an id removed twice
    // is listed twice.
    private val removedItemsKeys = ArrayList<String>()

    override fun add(item: StatusModel) {
        // An item is refused only when all three tests hold: its id was removed, its operation is
        // not one of the four listed, and verifyHistoryType is true. For example, a removed id
        // arriving as PACKAGE_STATUS is still added. A refused item is logged and not stored.
        if (removedItemsKeys.contains(item.objectId) && !listOf(OperationType.PACKAGE_STATUS.operation, OperationType.GATE_SCANNED.operation, OperationType.RH_NFC_SCAN.operation, OperationType.CREATE_WARNING.operation).contains(item.operationType) && verifyHistoryType(item))
            AppMain.instance.logger.info("Warning, app tried to add sent and removed status :  $item")
        else
            super.add(item)
    }

    // Returns true only when extraLong matches none of the six call or SMS history types, so those
    // entries can be re-added after removal.
    private fun verifyHistoryType(item: StatusModel): Boolean =
        item.extraLong != ShipmentHistoryEnum.PHONE_CALL.type.toLong() &&
            item.extraLong != ShipmentHistoryEnum.SMS_SENT.type.toLong() &&
            item.extraLong != ShipmentHistoryEnum.CALL_FAILED.type.toLong() &&
            item.extraLong != ShipmentHistoryEnum.CALL_FAILED_SUPERVISOR.type.toLong() &&
            item.extraLong != ShipmentHistoryEnum.SMS_SENT_SUPERVISOR.type.toLong() &&
            item.extraLong != ShipmentHistoryEnum.PHONE_CALL_SUPERVISOR.type.toLong()

    override fun remove(item: StatusModel) {
        removedItemsKeys.add(item.objectId)
        super.remove(item)
    }

    override fun removeRange(items: Array<StatusModel>) {
        items.forEach {
            removedItemsKeys.add(it.objectId)
        }
        super.removeRange(items)
    }
}
