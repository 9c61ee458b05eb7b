/*
 * Looks up delivery packs and the addresses they belong to, mostly within the plan currently
 * selected in AppLogic, and also in a locally stored basket of packs that can be refilled from the
 * API. Pack numbers are compared without regard to case. A pack is tied to an address when its
 * deliveryTaskId or pickUpTaskId equals one of the address's shipment task ids, or, for some
 * address types, when its refShipmentId equals a shipment's shipmentId. Lookups against the
 * selected plan return null or an empty list when no plan is selected.
 */
package pro.dorlevia.pod.euvic.core.logic

import java.util.Locale

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.requestModels.ShipmentByPackRequest
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.database.items

open class SearchPackLogic : LogicBase() {

    companion object {
        /**
         * The single shared instance comes from the Holder object and is created on first access.
         */
        val instance: SearchPackLogic by lazy { Holder.INSTANCE }
        /**
         * On the JVM, the instance property's getter already compiles to getInstance(), so this
         * function needs a different JVM name to avoid a signature clash.
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    open fun searchPack(packNum: String): DeliveryPack? {
        val plan= AppLogic.instance.selectedPlan ?: return null
        // Only the first matching pack is returned, even if the plan holds several packs with the
        // same number under different tasks.
        return plan.packs.firstOrNull { it.packNumber.equals(packNum, true) }
    }

    open fun searchPackWithContext(address : DeliveryAddress,packNum: String): DeliveryPack? {
        val packs = searchNotRejectedPacks(address)
        for (pack in packs)
        {
            if (!pack.packNumber.equals(packNum, true))
            {
                continue
            }
            // This stricter check requires a task-id link to this address. A pack that
            // searchPacksByAdr found only through refShipmentId is therefore not returned.
            for (shipment in address.shipments)
            {
                if (shipment.taskId == pack.deliveryTaskId || shipment.taskId == pack.pickUpTaskId)
                {
                    return pack
                }
            }
        }
        return null
    }

    open fun searchNotRejectedPacks(address : DeliveryAddress): List<DeliveryPack>
    {
        val packs = searchPacksByAdr(address)
        // The pack's raw status value is compared against the REJECTED enum's status field.
        return packs.filter { it.status != PackStatus.REJECTED.status  }
    }

    // Przeszukuje wyłącznie plan, nie sprawdza innych ujemnie!
    open fun searchPacks(packNum: String): List<DeliveryPack> {
        val plan= AppLogic.instance.selectedPlan ?: return  ArrayList()
        return plan.packs.filter { it.packNumber.equals(packNum,true) }
    }

    open fun searchPackInBasket(packNum: String,canDownloadFromApi : Boolean = true): DeliveryPack? {
        var pack: DeliveryPack? = null
        // Each basket plan is scanned in order, and the loop stops at the first plan that contains
        // the pack number.
        for (plan_it in AppMain.instance.basketPacksDb.items) {
            pack = plan_it.packs.firstOrNull { it.packNumber.equals(packNum, true) }
            if (pack != null)
            {
                break
            }
        }
        if (pack == null && canDownloadFromApi)
        {
            // An empty basket gets a full sync first. The single-pack request below still runs
            // afterwards in both branches.
            if (AppMain.instance.basketPacksDb.count() == 0)
            {
                AppMain.instance.logger.info("Basket is empty, scannedNumber: "+packNum+", running basket sync")
                SyncLogic.syncPacks()
            }
            else {
                AppMain.instance.logger.info("Cant find pack $packNum in basket but try to download single shipment")
            }
            val request = ShipmentByPackRequest()
            request.driverId = AppLogic.instance.sessionLogic.user.driverId
            request.userId= AppLogic.instance.sessionLogic.user.userId
            request.packNumber = packNum
            // When no plan is selected, 0 is sent as the planId.
            request.planId = AppLogic.instance.selectedPlan?.planId ?: 0
            val resp = AppMain.api.searchPackInApi(request)
            if (resp != null)
            {
                // Plans from the response are appended to the basket. A null response leaves the
                // basket unchanged, and the retry below then returns null unless the sync added
                // the pack.
                AppMain.instance.basketPacksDb.append(ArrayList(resp.plans.toList()))
            }
            AppMain.instance.logger.info("After sync pack we have ${AppMain.instance.basketPacksDb.count()}")
            // The retry passes false, so at most one download round happens per lookup.
            val plan = searchPackInBasket(packNum ,false)
            return plan
        }
        return pack
    }

    open fun searchPack(adr: DeliveryAddress, packNum: String): DeliveryPack? {
        val packs = searchPacksByAdr(adr)
        return packs.firstOrNull { it.packNumber.equals(packNum, true) }
    }

    open fun searchAdrByPackNumber(packNum: String) : ArrayList<DeliveryAddress>
    {
        // Every pack with this number in the plan is used, so a number shared by several tasks can
        // yield several addresses.
        return searchAdrByPacks(searchPacks(packNum))
    }

    open fun searchAdrByPack(pack: DeliveryPack) : ArrayList<DeliveryAddress>
    {
        val adresses = ArrayList<DeliveryAddress>()
        val plan = AppLogic.instance.selectedPlan ?: return ArrayList()
        for (adr in plan.addresses)
        {
            for (shipment in adr.shipments)
            {
                if (shipment.taskId == pack.deliveryTaskId || shipment.taskId == pack.pickUpTaskId)
                {
                    adresses.add(adr)
                    // The break keeps each address in the list at most once. Unlike
                    // searchAdrByPacks, canceled addresses are not filtered out here.
                    break
                }
            }
        }
        return adresses
    }

    open fun searchAdrByPacks(packs: List<DeliveryPack>) : ArrayList<DeliveryAddress>
    {
        val adresses = ArrayList<DeliveryAddress>()
        val plan = AppLogic.instance.selectedPlan ?: return adresses
        adrLoop@ for (adr in plan.addresses)
        {
            for (shipment in adr.shipments)
            {
                for (pack in packs)
                {
                    if (pack.deliveryTaskId == shipment.taskId || pack.pickUpTaskId == shipment.taskId)
                    {
                        // The address status is computed only once the first matching pack is
                        // found. Either way, control jumps to the next address, so each address is
                        // added at most once and CANCELED ones never.
                        val adrStatus = DeliveryLogic.instance.getAdrStatus(adr,plan)
                        if (adrStatus == DeliveryStatus.CANCELED)
                        {
                            continue@adrLoop
                        }
                        adresses.add(adr)
                        continue@adrLoop
                    }
                }
            }
        }
        return adresses
    }

    open fun searchPacksByTaskId(taskId: Long): ArrayList<DeliveryPack> {
        val plan = AppLogic.instance.selectedPlan
        val packs = plan?.packs ?: return ArrayList()
        return  ArrayList(packs.filter {it.pickUpTaskId == taskId || it.deliveryTaskId == taskId})
    }

    open fun searchPacksByRefShipment(refShipmentId: Long): ArrayList<DeliveryPack> {
        // A refShipmentId of 0 is treated as having no reference, so it matches no packs.
        if (refShipmentId == 0L)
        {
            return  ArrayList()
        }
        val plan = AppLogic.instance.selectedPlan
        val packs = plan?.packs ?: return ArrayList()
        return ArrayList(packs.filter {  it.refShipmentId == refShipmentId })
    }

    open fun searchPacksByAdr(adr: DeliveryAddress) : ArrayList<DeliveryPack> {
        val taskIds = adr.shipments.map { it.taskId }
        var packs = ArrayList<DeliveryPack>()
        for (id in taskIds)
        {
            packs.addAll(searchPacksByTaskId(id))
        }

        // DELIVERY and DIRECT addresses also collect packs that reference their shipments by
        // shipmentId.
        if (adr.addressType == DeliveryAddressType.DELIVERY.type || adr.addressType == DeliveryAddressType.DIRECT.type)
        {
            for (shipment in adr.shipments)
            {
                packs.addAll(searchPacksByRefShipment(shipment.shipmentId))
            }
        }
        // Duplicates are removed by the upper-cased pack number, keeping the first occurrence, so
        // task-id matches win over reference matches. For example, "ab1" and "AB1" collapse to a
        // single entry.
        packs = ArrayList(packs.distinctBy { pack -> pack.packNumber.uppercase(Locale.getDefault()) })
        return packs
    }

    open fun searchPacksByAdr(adr: DeliveryAddress, plan: DeliveryPlan) : ArrayList<DeliveryPack> {
        val taskIds = adr.shipments.map { it.taskId }
        var packs = ArrayList<DeliveryPack>()
        for (id in taskIds)
        {
            packs.addAll(plan.packs.filter { it.pickUpTaskId == id || it.deliveryTaskId == id })
        }

        // Unlike the single-argument overload, only DELIVERY addresses add packs by refShipmentId
        // here.
        if (adr.addressType == DeliveryAddressType.DELIVERY.type)
        {
            for (shipment in adr.shipments)
            {
                packs.addAll(searchPacksByRefShipment(shipment.shipmentId, plan))
            }
        }
        packs = ArrayList(packs.distinctBy { pack -> pack.packNumber.uppercase(Locale.getDefault()) })
        return packs
    }

    open fun searchPacksByRefShipment(refShipmentId: Long, plan: DeliveryPlan) : ArrayList<DeliveryPack> {
        if (refShipmentId == 0L) return ArrayList()
        val packs: ArrayList<DeliveryPack> = plan.packs.filterTo(ArrayList()) { it.refShipmentId == refShipmentId }
        return ArrayList(packs)
    }

    open fun searchPackSearchPacksWithoutComplaint(adr : DeliveryAddress) : ArrayList<DeliveryPack>
    {
        val packs = searchPacksByAdr(adr)
        var fPacks = ArrayList<DeliveryPack>()
        for (pack in packs)
        {
            // Packs for which getComplaintByAdr returns null are dropped. A pack is kept when its
            // complaint has no complaintsEx entries, or when the complaint's taskId matches a
            // shipment of this address.
            val complaint = DeliveryLogic.instance.getComplaintByAdr(adr,pack) ?: continue
            if(complaint.complaintsEx.isEmpty())
            {
                fPacks.add(pack)
            }
            else {
                for (shipment in adr.shipments)
                {
                    if (shipment.taskId == complaint.taskId)
                    {
                        fPacks.add(pack)
                        break
                    }
                }
            }
        }
        fPacks = ArrayList(fPacks)
        return fPacks
    }

    private object Holder { val INSTANCE = SearchPackLogic() }

}
