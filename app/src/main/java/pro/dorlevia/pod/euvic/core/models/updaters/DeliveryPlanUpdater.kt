/*
 * Merges a server delivery-plan response into a stored DeliveryPlan, changing the stored objects
 * in place. update is the only public entry point. It copies plan-level fields, rebuilds the pack
 * list and reconciles plan services. It then matches each response address to a stored one,
 * updating matches field by field and building new models for the rest, and finally drops stored
 * addresses the response no longer backs. The process* helpers build fresh models from response
 * data, while the update* helpers overwrite existing ones but keep some local state: pack
 * delivered/loaded flags, gate-scan flags and shipment statuses of 6 or more.
 */
package pro.dorlevia.pod.euvic.core.models.updaters

import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.api.responseModels.AdditionalContactsData
import pro.dorlevia.pod.euvic.core.api.responseModels.ComplaintResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryAdditionalServiceResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryAddressResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPackResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPlanResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryShipmentResponse
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.models.AdditionalContact
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalContactType
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalServiceType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

object DeliveryPlanUpdater {

    @Synchronized
    fun update(plan: DeliveryPlanResponse, dbPlan: DeliveryPlan): Boolean {
        var additionalInfoAdded = false
        dbPlan.planId = plan.planId
        dbPlan.planNumber = plan.planNumber
        dbPlan.displayPlanDate = plan.displayPlanDate
        dbPlan.title = plan.title
        // Replaces the pack list with a new one in response order, so stored packs missing from
        // the response are dropped while matched packs keep their local progress flags.
        dbPlan.packs = appendPacks(plan.packs, dbPlan.packs)
        // Plan-level services pass a null type, which is also written onto every matched stored
        // entry, not only onto new ones.
        dbPlan.additionalServices = updateAdditionalServiceList(plan.additionalServices, dbPlan.additionalServices, null)
        dbPlan.vehicleNumber = plan.vehicleNumber
        dbPlan.vehicleTrailerNumber = plan.vehicleTrailerNumber
        dbPlan.isAdrReady = plan.isAdrReady
        dbPlan.isTempReady = plan.isTempReady
        dbPlan.lastModificationDate = plan.lastModificationDate
        dbPlan.routeDescription = plan.routeDescription
        dbPlan.isMissingWz = plan.isMissingWz
        dbPlan.isMissingPz = plan.isMissingPz

        //addresses
        for (adr in plan.addresses) {
            // The lookup receives both the addressId and the task ids of this response address's
            // shipments, so one addressId can map to several stored addresses with different
            // tasks.
            val addr = DeliveryLogic.getInstance().findAdr(dbPlan, adr.addressId, adr.shipments.map { shipment -> shipment.taskId })
            if (addr == null) {
                // The whole response address list is passed so the ref-gate check can inspect the
                // first pickup address, which may be a different entry from adr.
                val adrDb = processAdr(adr, plan.addresses)
                dbPlan.addresses.add(adrDb)
                // Only additions and removals set the change flag; the updateAdr branch below
                // leaves it untouched.
                additionalInfoAdded = true
            } else {
                updateAdr(adr, addr)
            }
        }
        // Remove not needed addresses
        val result = ArrayList<DeliveryAddress>()
        // A stored address survives only if some response address has the same addressId and its
        // first shipment's taskId is among the stored address's task ids. For example, stored
        // address 10 with tasks [5, 7] is kept when response address 10 starts with task 7, and
        // removed when it starts with task 9.
        for (addr in dbPlan.addresses) {
            val addrIds = addr.shipments.map { shipment -> shipment.taskId }
            // If the matching response address has no shipments, firstOrNull gives null and no
            // stored task id compares equal, so the stored address is collected for removal.
            if (!plan.addresses.any { x -> x.addressId == addr.addressId && addrIds.any { taskId -> taskId == x.shipments.firstOrNull()?.taskId } }) {
                result.add(addr)
            }
        }
        // Removals are collected first and applied afterwards, because removing while iterating
        // dbPlan.addresses would break the loop.
        val any = result.any()
        if (any) {
            dbPlan.addresses.removeAll(result)
        }
        return any || additionalInfoAdded
    }

    /**
     * Merges response complaint items into exist and returns that same instance. The work runs
     * when exist has no items yet or the response has bodies; when exist already has items and the
     * response has none, nothing changes. The temporary DTO's taskId, userId and SID are
     * discarded, and only its item list is used.
     */
    private fun appendComplaint(complaint: ComplaintResponse, exist: DeliveryComplaintDto): DeliveryComplaintDto {
        if (!exist.complaintsEx.any() || complaint.complaintBodies.any()) {
            val deliveryComplaint = DeliveryComplaintDto().apply {
                taskId = complaint.taskId
                userId = complaint.userId
                SID = complaint.sid
                complaintsEx = ArrayList(complaint.complaintBodies.map {
                    DeliveryComplaintExItemDto().apply {
                        isPackDamaged = it.isPackDamaged
                        isPacAccessible = it.isPacAccessible
                        subType1DictId = it.subTypeDictId
                        typeDictId = it.typeDictId
                        number = it.number
                        packId = it.packId
                        uwagi = it.comment
                        sid = it.sid
                        // Non-numeric or empty size strings become 0; for example "12" gives 12
                        // and "" gives 0.
                        sizeKInt = it.sizeK.toIntOrNull() ?: 0
                        sizePInt = it.sizeP.toIntOrNull() ?: 0
                        sizeSInt = it.sizeS.toIntOrNull() ?: 0
                        sizeZInt = it.sizeZ.toIntOrNull() ?: 0
                        createDateStr = it.createDate
                        createdDateStr = it.createDate
                        taskId = it.taskId
                    }
                })
            }
            // Items are added only when no existing item has the same number, ignoring case.
            // Because added items join exist at once, response bodies numbered "A1" and "a1" yield
            // a single item.
            for (ex in deliveryComplaint.complaintsEx) {
                if (!exist.complaintsEx.any { x -> x.number.equals(ex.number, true) }) {
                    exist.complaintsEx.add(ex)
                }
            }
        }
        return exist
    }

    /**
     * Builds a new list with one pack per response pack, matching stored packs by id. For a
     * matched pack, status, delivered, loaded, loadingNotRequired and complaint objects come from
     * the stored pack, falling back to the response value only when the stored one is null. Every
     * other field comes from the response.
     */
    private fun appendPacks(packs: ArrayList<DeliveryPackResponse>, currentPacks: ArrayList<DeliveryPack>): ArrayList<DeliveryPack> {
        val result = ArrayList<DeliveryPack>()
        for (pack in packs) {
            val pDb = currentPacks.firstOrNull { x -> x.id == pack.id }
            AppMain.getInstance().logger.info("DeliveryPlanUpdater, appendPacks, pack already exists:${pDb != null}, id:${pack.id}, isDelivered:${pack.deliveried}, isLoaded:${pack.loaded}")
            val p = DeliveryPack().apply {
                deliveryTaskId = pack.deliveryTaskId
                id = pack.id
                packNumber = pack.packNumber
                packNumber2 = pack.packNumber2
                pickUpTaskId = pack.pickUpTaskId
                sizeX = pack.sizeX
                sizeY = pack.sizeY
                sizeZ = pack.sizeZ
                status = pDb?.status ?: pack.status
                weight = pack.weight
                refShipmentId = pack.refShipmentId
                shipmentId = pack.shipmentId
                senderName = pack.senderName
                recipientName = pack.recipientName
                deliveryDate = pack.deliveryDate
                recipientAddress = pack.recipientAdr
                senderAdr = pack.senderAdr
                delivered = pDb?.delivered ?: pack.deliveried
                loaded = pDb?.loaded ?: pack.loaded
                // Inside apply, the bare deliveryComplaint and pickUpComplaint refer to the new
                // pack's own default values. A pack seen for the first time therefore merges the
                // response complaint into that default object.
                deliveryComplaint = appendComplaint(pack.deliveryComplaint, (pDb?.deliveryComplaint
                        ?: deliveryComplaint))
                pickUpComplaint = appendComplaint(pack.pickUpComplaint, (pDb?.pickUpComplaint
                        ?: pickUpComplaint))
                // The response does not supply loadingNotRequired, so a new pack keeps the default
                // of a fresh DeliveryPack.
                loadingNotRequired = pDb?.loadingNotRequired ?: loadingNotRequired
            }
            result.add(p)
        }

        return result
    }

    /**
     * Reconciles serviceList in place by id and returns the same list. Matched entries get type,
     * plannedValue, exist, note and value from the response but keep done, name, objectId and
     * accepted. New entries start with accepted = false. For example, stored ids [1, 2] and
     * response ids [2, 3] give [2 updated, 3 added], and id 1 is removed.
     */
    private fun updateAdditionalServiceList(serviceListData: ArrayList<DeliveryAdditionalServiceResponse>, serviceList: ArrayList<DeliveryAdditionalService>, type: AdditionalServiceType?): ArrayList<DeliveryAdditionalService> {
        for (service in serviceListData) {
            // The search includes entries appended earlier in this loop, so a repeated id in the
            // response updates the entry just added instead of adding a second one.
            val itemDb = serviceList.firstOrNull { x -> x.id == service.id }
            if (itemDb != null) {
                // Logs only when the planned value actually changes; the assignments below run
                // either way.
                if (itemDb.plannedValue != service.plannedValue) {
                    AppMain.getInstance().logger.info("DeliveryPlanUpdater: updating additional service list from ${itemDb.plannedValue} to ${service.plannedValue}")
                }
                itemDb.type = type
                itemDb.plannedValue = service.plannedValue
                itemDb.exist = service.exist
                itemDb.note = service.note
                itemDb.value = service.value
            } else {
                serviceList.add(
                        DeliveryAdditionalService().apply {
                            this.type = type
                            done = service.done
                            exist = service.exist
                            name = service.name
                            value = service.value
                            id = service.id
                            plannedValue = service.plannedValue
                            accepted = false
                            objectId = service.objectId
                            note = service.note
                        }
                )
            }
        }

        // Remove services that are no longer present in the response
        val toRemove = serviceList.filter { serviceDb -> !serviceListData.any { x -> x.id == serviceDb.id } }
        serviceList.removeAll(toRemove)
        return serviceList
    }

    /**
     * Builds a fresh list for a new address. Unlike processAdditionalService, it applies no COD
     * rule, and accepted keeps the default of a new DeliveryAdditionalService.
     */
    private fun processAdditionalServiceList(serviceListData: ArrayList<DeliveryAdditionalServiceResponse>, type: AdditionalServiceType): ArrayList<DeliveryAdditionalService> {
        val serviceList = ArrayList<DeliveryAdditionalService>()
        for (service in serviceListData) {
            serviceList.add(
                    DeliveryAdditionalService().apply {
                        this.type = type
                        done = service.done
                        exist = service.exist
                        name = service.name
                        value = service.value
                        id = service.id
                        plannedValue = service.plannedValue
                        objectId = service.objectId
                        note = service.note
                    }
            )
        }

        return serviceList
    }

    /**
     * Builds a fresh single service for a new address, tagged with the given type.
     */
    private fun processAdditionalService(service: DeliveryAdditionalServiceResponse, type: AdditionalServiceType): DeliveryAdditionalService {
        return DeliveryAdditionalService().apply {
            this.type = type
            done = service.done
            // Fix for COD
            exist = if (service.name.uppercase(Locale.getDefault()) == "COD") {
                if (service.plannedValue > 0) {
                    service.exist
                } else {
                    false
                }
            } else {
                service.exist
            }
            name = service.name
            value = service.value
            id = service.id
            plannedValue = service.plannedValue
            objectId = service.objectId
            note = service.note
        }
    }

    /**
     * Returns a new object instead of mutating old, keeping only old's type and done. Every other
     * assigned field comes from the response, and unassigned fields such as accepted take the
     * defaults of a new DeliveryAdditionalService.
     */
    private fun updateAdditionalService(service: DeliveryAdditionalServiceResponse, old: DeliveryAdditionalService): DeliveryAdditionalService {
        return DeliveryAdditionalService().apply {
            this.type = old.type
            done = old.done
            // Fix for COD
            exist = if (service.name.uppercase(Locale.getDefault()) == "COD") {
                if (service.plannedValue > 0) {
                    service.exist
                } else {
                    false
                }
            } else {
                service.exist
            }
            name = service.name
            value = service.value
            id = service.id
            plannedValue = service.plannedValue
            objectId = service.objectId
            note = service.note
        }
    }

    /**
     * Overwrites a stored address from the response. Single services are replaced by new objects
     * through updateAdditionalService, while docs, pallets and contacts lists are reconciled in
     * place by id.
     */
    private fun updateAdr(adr: DeliveryAddressResponse, dbAdr: DeliveryAddress) {
        dbAdr.address = adr.address
        dbAdr.addressId = adr.addressId
        dbAdr.city = adr.city
        dbAdr.country = adr.country
        dbAdr.date = adr.date
        dbAdr.deliveryName = adr.deliveryName
        dbAdr.haveDocs = adr.haveDocs
        dbAdr.haveComplaint = adr.haveComplaint
        dbAdr.totalPalletSize = adr.totalPalletSize
        dbAdr.totalPalletSizeDone = adr.totalPalletSizeDone
        dbAdr.phone = adr.phone
        dbAdr.partnerPhone = adr.partnerPhone
        dbAdr.postalCode = adr.postalCode
        dbAdr.clo = updateAdditionalService(adr.clo, dbAdr.clo)
        dbAdr.carryIn = updateAdditionalService(adr.wniesienie, dbAdr.carryIn)
        dbAdr.cod = updateAdditionalService(adr.cod, dbAdr.cod)
        dbAdr.contact = updateAdditionalService(adr.kontakt, dbAdr.contact)
        dbAdr.adr = updateAdditionalService(adr.adr, dbAdr.adr)
        dbAdr.docs = updateAdditionalServiceList(adr.docs, dbAdr.docs, AdditionalServiceType.docs)
        dbAdr.pallets = updateAdditionalServiceList(adr.pallets, dbAdr.pallets, AdditionalServiceType.pallets)
        dbAdr.vip = updateAdditionalService(adr.vip, dbAdr.vip)
        dbAdr.nk = updateAdditionalService(adr.nk, dbAdr.nk)
        dbAdr.carryOut = updateAdditionalService(adr.carryOut, dbAdr.carryOut)
        dbAdr.sent = updateAdditionalService(adr.sent, dbAdr.sent)
        dbAdr.haccp = updateAdditionalService(adr.haccp, dbAdr.haccp)
        dbAdr.advice = updateAdditionalService(adr.advice, dbAdr.advice)
        dbAdr.temp = updateAdditionalService(adr.temp, dbAdr.temp)
        dbAdr.pumpTrack = updateAdditionalService(adr.pumpTrack, dbAdr.pumpTrack)
        dbAdr.elevator = updateAdditionalService(adr.elevator, dbAdr.elevator)
        dbAdr.codk = updateAdditionalService(adr.codk, dbAdr.codk)
        dbAdr.contacts = updateAdditionalServiceList(adr.contacts, dbAdr.contacts, AdditionalServiceType.contacts)

        dbAdr.addressType = adr.addressType
        dbAdr.lon = adr.lon
        dbAdr.lat = adr.lat
        dbAdr.collectionZone = adr.collectionZone
        dbAdr.taskTypeGroup = adr.taskTypeGroup
        dbAdr.smsConfirmation = adr.smsConfirmation
        dbAdr.senderCity = adr.senderCity
        dbAdr.senderName = adr.senderName
        dbAdr.senderStreet = adr.senderStreet
        dbAdr.senderCountry = adr.senderCountry
        dbAdr.seqNum = adr.seqNum
        dbAdr.additionalInformations = adr.additionalInformations
        dbAdr.goodsDescription = adr.goodsDescription
        // A null partner contact in the response leaves the stored one unchanged instead of
        // clearing it.
        adr.parnterContactsData?.let {
            dbAdr.partnerContactData = processSingleAdditionalContact(it)
        }
        // Shipments are matched by taskId. New ones are appended and matched ones updated, but
        // stored shipments missing from the response are kept here; only whole addresses are
        // pruned, in update.
        for (shipment in adr.shipments) {
            val dbShipment = dbAdr.shipments.firstOrNull { x -> x.taskId == shipment.taskId }
            if (dbShipment == null) {
                // false means a shipment added to an existing address takes gateScanned straight
                // from the response, without the ref-gate check used for new addresses.
                val ship = processShipment(shipment, false)
                dbAdr.shipments.add(ship)
            } else {
                updateShipment(shipment, dbShipment)
            }
        }
    }

    /**
     * Builds a new address entirely from the response, tagging each single and list service with
     * its AdditionalServiceType so it can be told apart later.
     */
    private fun processAdr(adr: DeliveryAddressResponse, addresses: ArrayList<DeliveryAddressResponse>): DeliveryAddress {
        val result = DeliveryAddress()
        result.address = adr.address
        result.addressId = adr.addressId
        result.city = adr.city
        result.country = adr.country
        result.date = adr.date
        result.deliveryName = adr.deliveryName
        result.haveDocs = adr.haveDocs
        result.haveComplaint = adr.haveComplaint
        result.totalPalletSize = adr.totalPalletSize
        result.totalPalletSizeDone = adr.totalPalletSizeDone
        result.phone = adr.phone
        result.partnerPhone = adr.partnerPhone
        result.postalCode = adr.postalCode
        result.clo = processAdditionalService(adr.clo, AdditionalServiceType.clo)
        result.carryIn = processAdditionalService(adr.wniesienie, AdditionalServiceType.carryIn)
        result.cod = processAdditionalService(adr.cod, AdditionalServiceType.cod)
        result.contact = processAdditionalService(adr.kontakt, AdditionalServiceType.contact)
        result.adr = processAdditionalService(adr.adr, AdditionalServiceType.adr)
        result.docs = processAdditionalServiceList(adr.docs, AdditionalServiceType.docs)
        result.pallets = processAdditionalServiceList(adr.pallets, AdditionalServiceType.pallets)
        result.vip = processAdditionalService(adr.vip, AdditionalServiceType.vip)
        result.nk = processAdditionalService(adr.nk, AdditionalServiceType.nk)
        result.carryOut = processAdditionalService(adr.carryOut, AdditionalServiceType.carryOut)
        result.sent = processAdditionalService(adr.sent, AdditionalServiceType.sent)
        result.haccp = processAdditionalService(adr.haccp, AdditionalServiceType.haccp)
        result.advice = processAdditionalService(adr.advice, AdditionalServiceType.advice)
        result.temp = processAdditionalService(adr.temp, AdditionalServiceType.temp)
        result.pumpTrack = processAdditionalService(adr.pumpTrack, AdditionalServiceType.pumpTrack)
        result.elevator = processAdditionalService(adr.elevator, AdditionalServiceType.elevator)
        result.codk = processAdditionalService(adr.codk, AdditionalServiceType.codk)
        result.contacts = processAdditionalServiceList(adr.contacts, AdditionalServiceType.contacts)

        result.addressType = adr.addressType
        result.lon = adr.lon
        result.lat = adr.lat
        result.collectionZone = adr.collectionZone
        result.taskTypeGroup = adr.taskTypeGroup
        result.additionalInformations = adr.additionalInformations
        result.smsConfirmation = adr.smsConfirmation
        result.senderCity = adr.senderCity
        result.senderName = adr.senderName
        result.senderStreet = adr.senderStreet
        result.senderCountry = adr.senderCountry
        result.seqNum = adr.seqNum
        result.goodsDescription = adr.goodsDescription

        adr.parnterContactsData?.let {
            result.partnerContactData = processSingleAdditionalContact(it)
        }
        // Check if refGate is scanned for task
        val refGateScanStatus = getRefGateScanStatus(adr, addresses)
        for (shipment in adr.shipments) {
            result.shipments.add(processShipment(shipment, refGateScanStatus))
        }

        return result
    }

    /**
     * Returns true only for a pickup address, and only when the first pickup address in the whole
     * response has at least one gate-scanned shipment. For example, with [delivery D, pickup P1
     * (not scanned), pickup P2 (scanned)], the check for P2 inspects P1 and returns false.
     */
    private fun getRefGateScanStatus(adr: DeliveryAddressResponse, currentAddresses: ArrayList<DeliveryAddressResponse>): Boolean {
        if (adr.addressType == DeliveryAddressType.PICKUP.type) {
            // Only the first pickup address is checked
            val ad = currentAddresses
                    .firstOrNull { x -> x.addressType == DeliveryAddressType.PICKUP.type }
            // With no pickup address in the list, the empty fallback list makes the loop skip and
            // the result is false.
            for (ship in
            ad?.shipments ?: arrayListOf()) {
                if (ship.gateScanned) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds a new shipment from the response. When status is true, gateScanned is forced to true;
     * otherwise it copies the response flag.
     */
    private fun processShipment(ship: DeliveryShipmentResponse, status: Boolean): DeliveryShipment {
        return DeliveryShipment().apply {
            code = ship.code
            shipmentId = ship.shipmentId
            lastModificationDate = ship.lastModificationDate
            outerShipmentNumber = ship.outerShipmentNumber
            recipientOrderNumber = ship.recipientOrderNumber
            money = ship.money
            palletSize = ship.palletSize
            palletSizeDone = ship.palletSizeDone
            this.status = ship.status
            subTitle = ship.subTitle
            title = ship.title
            taskId = ship.taskId
            waybill = ship.waybill
            readTimeShort = ship.readTimeShort
            realDate = ship.realDate
            realDateShort = ship.realDateShort
            refTaskId = ship.refTaskId
            gateScanned = if (status) status else ship.gateScanned
            cloAdr = ship.cloAddress
            cloName = ship.cloName
            startDate = ship.startDate
            endDate = ship.endDate
            // contactDetails is wrapped in a new ArrayList, so later changes to the model's list
            // do not alter the response list.
            contactDetails = ArrayList(ship.contactDetails)
            deliveryAddress = ship.deliveryAddress
            deliveryCity = ship.deliveryCity
            deliveryCountryCode = ship.deliveryCountryCode
            deliveryPostalCode = ship.deliveryPostalCode
            deliveryPersonName = ship.deliveryPersonName
            shipmentTypeId = ship.shipmentTypeId
            hasReturnComplaint = ship.hasReturnComplaint
            additionalContactsData = processAdditionalContacts(ship.additionalContactsData)
            note = ship.note
            isBhpPolicyAccepted = ship.isBhpPolicyAccepted
            commentWarehouse = ship.commentWarehouse
        }
    }

    /**
     * Overwrites a stored shipment from the response, except for two pieces of local state:
     * gateScanned is kept once true, and a status of 6 or more is not lowered.
     */
    private fun updateShipment(ship: DeliveryShipmentResponse, dbShipment: DeliveryShipment) {
        dbShipment.code = ship.code
        dbShipment.shipmentId = ship.shipmentId
        dbShipment.lastModificationDate = ship.lastModificationDate
        dbShipment.outerShipmentNumber = ship.outerShipmentNumber
        dbShipment.recipientOrderNumber = ship.recipientOrderNumber
        dbShipment.money = ship.money
        dbShipment.palletSize = ship.palletSize
        dbShipment.palletSizeDone = ship.palletSizeDone
        dbShipment.subTitle = ship.subTitle
        dbShipment.title = ship.title
        dbShipment.taskId = ship.taskId
        dbShipment.waybill = ship.waybill
        dbShipment.readTimeShort = ship.readTimeShort
        dbShipment.realDate = ship.realDate
        dbShipment.realDateShort = ship.realDateShort
        dbShipment.refTaskId = ship.refTaskId
        // gateScanned is kept once true: a locally scanned shipment stays scanned even if the
        // server reports false.
        dbShipment.gateScanned = if (dbShipment.gateScanned) dbShipment.gateScanned else ship.gateScanned
        dbShipment.cloAdr = ship.cloAddress
        dbShipment.cloName = ship.cloName
        dbShipment.startDate = ship.startDate
        dbShipment.endDate = ship.endDate
        dbShipment.contactDetails = ArrayList(ship.contactDetails)
        dbShipment.deliveryAddress = ship.deliveryAddress
        dbShipment.deliveryCity = ship.deliveryCity
        dbShipment.deliveryPostalCode = ship.deliveryPostalCode
        dbShipment.deliveryCountryCode = ship.deliveryCountryCode
        dbShipment.deliveryPersonName = ship.deliveryPersonName
        dbShipment.shipmentTypeId = ship.shipmentTypeId
        dbShipment.hasReturnComplaint = ship.hasReturnComplaint
        dbShipment.additionalContactsData = processAdditionalContacts(ship.additionalContactsData)
        dbShipment.note = ship.note
        dbShipment.isBhpPolicyAccepted = ship.isBhpPolicyAccepted
        dbShipment.commentWarehouse = ship.commentWarehouse
        
        // If the local status is 6 or higher and the server returns a lower one,
        // keep the local status instead of downgrading it
        val localStatus = dbShipment.status
        val serverStatus = ship.status
        
        // For example, local 7 and server 5 keep 7; local 6 and server 8 take 8; local 4 and
        // server 2 take 2, because the guard applies only from 6 up.
        if (localStatus >= 6 && serverStatus < localStatus) {
            AppMain.getInstance().logger.warn("DeliveryPlanUpdater: Preserving local status $localStatus for shipment ${ship.shipmentId} (server returned $serverStatus). Preventing status downgrade.")
            // The early return comes after every other field is assigned, so only the status write
            // is skipped.
            return
        }
        
        dbShipment.status = ship.status
    }

    /**
     * Maps each response contact to a new model in the same order; an empty input gives an empty
     * list.
     */
    private fun processAdditionalContacts(contacts: ArrayList<AdditionalContactsData>): ArrayList<AdditionalContact> {
        val result = ArrayList<AdditionalContact>()
        for (item in contacts) {
            result.add(processSingleAdditionalContact(item))
        }
        return result
    }

    /**
     * Converts one contact, turning the raw type value into AdditionalContactType through its from
     * function.
     */
    private fun processSingleAdditionalContact(item: AdditionalContactsData): AdditionalContact {
        return AdditionalContact().apply {
            name = item.name
            contactPerson = item.contactPerson
            phoneNumber = item.phoneNumber
            country = item.country
            type = AdditionalContactType.from(item.type)
        }
    }
}
