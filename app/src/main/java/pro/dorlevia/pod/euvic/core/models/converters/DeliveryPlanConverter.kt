/*
 * Builds the app's DeliveryPlan model from a delivery plan API response by copying fields into new
 * model objects. The entry point is convert, which maps the plan's packs, its plan-level services
 * and its addresses. Each address then maps its own services, its partner contact and its
 * shipments, and shipments and packs map their complaints. Complaint files that carry a non-empty
 * blob are written through one shared ComplaintDocumentLogic while the plan is converted. Before
 * conversion, pickup addresses that share an addressId are merged into one, and this merge changes
 * the response objects that were passed in.
 */
package pro.dorlevia.pod.euvic.core.models.converters

import java.util.Locale

import pro.dorlevia.pod.euvic.core.api.responseModels.AdditionalContactsData
import pro.dorlevia.pod.euvic.core.api.responseModels.ComplaintBodyResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ComplaintFileResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.ComplaintResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryAdditionalServiceResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryAddressResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPackResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryPlanResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.DeliveryShipmentResponse
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.models.AdditionalContact
import pro.dorlevia.pod.euvic.core.models.DeliveryAdditionalService
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DeliveryShipment
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalContactType
import pro.dorlevia.pod.euvic.core.models.enums.AdditionalServiceType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType

/**
 * Singleton whose only state is complaintLogic; every helper is private, so convert is the only
 * way in.
 */
object DeliveryPlanConverter {
    /**
     * One instance, created with the object, is used by every conversion to store complaint file
     * blobs.
     */
    private val complaintLogic: ComplaintDocumentLogic = ComplaintDocumentLogic()

    /**
     * Copies a shipment field by field and sends the complaint and additional contacts through
     * their own mappers. contactDetails is copied into a new ArrayList, so adding to or removing
     * from the model's list leaves the response list unchanged.
     */
    private fun processShipment(ship: DeliveryShipmentResponse): DeliveryShipment {
        val shipmentModel = DeliveryShipment()
        shipmentModel.shipmentId = ship.shipmentId
        shipmentModel.lastModificationDate = ship.lastModificationDate
        shipmentModel.code = ship.code
        shipmentModel.outerShipmentNumber = ship.outerShipmentNumber
        shipmentModel.recipientOrderNumber = ship.recipientOrderNumber
        shipmentModel.money = ship.money
        shipmentModel.palletSize = ship.palletSize
        shipmentModel.palletSizeDone = ship.palletSizeDone
        shipmentModel.status = ship.status
        shipmentModel.subTitle = ship.subTitle
        shipmentModel.title = ship.title
        shipmentModel.taskId = ship.taskId
        shipmentModel.waybill = ship.waybill
        shipmentModel.readTimeShort = ship.readTimeShort
        shipmentModel.realDate = ship.realDate
        shipmentModel.realDateShort = ship.realDateShort
        shipmentModel.refTaskId = ship.refTaskId
        // Shipments use processComplaint, which maps fewer body fields than appendComplaint: it
        // drops the damage and accessibility flags, typeDictId, sid and createdDateStr.
        shipmentModel.complaint = processComplaint(ship.complaint)
        shipmentModel.gateScanned = ship.gateScanned
        shipmentModel.cloAdr = ship.cloAddress
        shipmentModel.cloName = ship.cloName
        shipmentModel.startDate = ship.startDate
        shipmentModel.endDate = ship.endDate
        shipmentModel.contactDetails = ArrayList(ship.contactDetails)
        shipmentModel.deliveryAddress = ship.deliveryAddress
        shipmentModel.deliveryCity = ship.deliveryCity
        shipmentModel.deliveryCountryCode = ship.deliveryCountryCode
        shipmentModel.deliveryPostalCode = ship.deliveryPostalCode
        shipmentModel.deliveryPersonName = ship.deliveryPersonName
        shipmentModel.shipmentTypeId = ship.shipmentTypeId
        shipmentModel.hasReturnComplaint = ship.hasReturnComplaint
        shipmentModel.additionalContactsData = processAdditionalContacts(ship.additionalContactsData)
        shipmentModel.note = ship.note
        shipmentModel.isBhpPolicyAccepted = ship.isBhpPolicyAccepted
        shipmentModel.commentWarehouse = ship.commentWarehouse
        return shipmentModel
    }

    /**
     * Copies the complaint header fields and turns each complaint body into a
     * DeliveryComplaintExItemDto, keeping the bodies in order.
     */
    private fun processComplaint(complaint: ComplaintResponse): DeliveryComplaintDto {
        val complaintModel = DeliveryComplaintDto()
        complaintModel.SID = complaint.sid
        complaintModel.taskId = complaint.taskId
        complaintModel.userId = complaint.userId
        complaintModel.complaintsEx = processComplaintBodies(complaint.complaintBodies)

        return complaintModel
    }

    private fun processComplaintBodies(complaintBodies: ArrayList<ComplaintBodyResponse>): ArrayList<DeliveryComplaintExItemDto> {
        val bodies: ArrayList<DeliveryComplaintExItemDto> = arrayListOf()
        complaintBodies.forEach {
            val bodyItem = DeliveryComplaintExItemDto()

            bodyItem.uwagi = it.comment
            bodyItem.createDateStr = it.createDate
            bodyItem.number = it.number
            bodyItem.packId = it.packId

            // Sizes arrive as strings, and any value that is not a whole number becomes 0. For
            // example, "3" gives 3, while "3.5" and "" both give 0.
            bodyItem.sizeKInt = it.sizeK.toIntOrNull() ?: 0
            bodyItem.sizePInt = it.sizeP.toIntOrNull() ?: 0
            bodyItem.sizeSInt = it.sizeS.toIntOrNull() ?: 0
            bodyItem.sizeZInt = it.sizeZ.toIntOrNull() ?: 0

            bodyItem.subType1DictId = it.subTypeDictId
            bodyItem.taskId = it.taskId
            bodyItem.type = it.type
            // Mapping the files also stores their blobs, so converting a shipment complaint writes
            // files as a side effect.
            bodyItem.files = processFiles(it.files)

            bodies.add(bodyItem)
        }

        return bodies
    }

    /**
     * Gives one output entry per input file, in input order, including files whose blob is empty.
     * Only a non-empty blob is passed to saveDocument, together with the file name. The model
     * keeps just the fileName, so the content can afterwards be found only by that name.
     */
    private fun processFiles(files: ArrayList<ComplaintFileResponse>): ArrayList<DeliveryComplaintFileDto> {
        val outputFiles: ArrayList<DeliveryComplaintFileDto> = arrayListOf()

        files.forEach {
            val fileModel = DeliveryComplaintFileDto()
            fileModel.fileName = it.fileName
            if (it.blob.length > 0) {
                complaintLogic.saveDocument(it.blob, it.fileName)
            }

            outputFiles.add(fileModel)
        }

        return outputFiles
    }

    /**
     * Maps each contact in order through processSingleAdditionalContact; an empty input gives an
     * empty list.
     */
    private fun processAdditionalContacts(additionalContacts: ArrayList<AdditionalContactsData>): ArrayList<AdditionalContact> {
        val outContacts: ArrayList<AdditionalContact> = arrayListOf()

        additionalContacts.forEach {
            outContacts.add(processSingleAdditionalContact(it))
        }

        return outContacts
    }

    /**
     * Shared by the shipment contact list and by an address's single partner contact. The raw type
     * value is turned into AdditionalContactType by AdditionalContactType.from.
     */
    private fun processSingleAdditionalContact(contact: AdditionalContactsData): AdditionalContact {
        val contactOut = AdditionalContact()

        contactOut.name = contact.name
        contactOut.contactPerson = contact.contactPerson
        contactOut.phoneNumber = contact.phoneNumber
        contactOut.country = contact.country
        contactOut.type = AdditionalContactType.from(contact.type)

        return contactOut
    }

    /**
     * Copies a service and stamps it with the given type, which can be null for plan-level
     * services.
     */
    private fun processAdditionalService(service: DeliveryAdditionalServiceResponse, type: AdditionalServiceType?): DeliveryAdditionalService {
        val outService = DeliveryAdditionalService()
        outService.type = type
        outService.done = service.done
        // For a service named COD in any letter case, exist also needs a positive plannedValue.
        // For example, exist=true with plannedValue=0 gives false, and with plannedValue=120 it
        // gives true. Services with other names keep exist unchanged.
        outService.exist = if (service.name.toUpperCase(Locale.getDefault()) == "COD") {
            service.plannedValue > 0 && service.exist
        } else {
            service.exist
        }
        outService.name = service.name
        outService.value = service.value
        outService.id = service.id
        outService.plannedValue = service.plannedValue
        outService.doneValue = service.doneValue
        outService.realizationType = service.realizationType
        outService.objectId = service.objectId
        outService.subObjectId = service.subObjectId
        outService.note = service.note
        outService.dictItemName = service.dictItemName

        return outService
    }

    /**
     * Maps every service in the list with the same type value, keeping the input order.
     */
    private fun processAdditionalServiceList(services: ArrayList<DeliveryAdditionalServiceResponse>, type: AdditionalServiceType?): ArrayList<DeliveryAdditionalService> {
        val outServices: ArrayList<DeliveryAdditionalService> = arrayListOf()

        services.forEach {
            outServices.add(processAdditionalService(it, type))
        }

        return outServices
    }

    /**
     * Copies an address's plain fields, maps each named service slot with its
     * AdditionalServiceType, and then appends the converted shipments.
     */
    private fun processAdr(adr: DeliveryAddressResponse): DeliveryAddress {
        val newAdr = DeliveryAddress()

        newAdr.address = adr.address
        newAdr.addressId = adr.addressId
        newAdr.city = adr.city
        newAdr.country = adr.country
        newAdr.date = adr.date
        newAdr.deliveryName = adr.deliveryName
        newAdr.haveDocs = adr.haveDocs
        newAdr.haveComplaint = adr.haveComplaint
        newAdr.totalPalletSize = adr.totalPalletSize
        newAdr.totalPalletSizeDone = adr.totalPalletSizeDone
        newAdr.phone = adr.phone
        newAdr.partnerPhone = adr.partnerPhone
        newAdr.postalCode = adr.postalCode

        newAdr.clo = processAdditionalService(adr.clo, AdditionalServiceType.adr)
        // The response names this field wniesienie, and the model stores it as carryIn.
        newAdr.carryIn = processAdditionalService(adr.wniesienie, AdditionalServiceType.carryIn) //wniesienie - carry in
        newAdr.cod = processAdditionalService(adr.cod, AdditionalServiceType.cod)
        newAdr.contact = processAdditionalService(adr.kontakt, AdditionalServiceType.contact) //kontakt - contact
        newAdr.adr = processAdditionalService(adr.adr, AdditionalServiceType.adr)
        newAdr.docs = processAdditionalServiceList(adr.docs, AdditionalServiceType.docs)
        newAdr.pallets = processAdditionalServiceList(adr.pallets, AdditionalServiceType.pallets)
        newAdr.vip = processAdditionalService(adr.vip, AdditionalServiceType.vip)
        newAdr.nk = processAdditionalService(adr.nk, AdditionalServiceType.nk)

        newAdr.carryOut = processAdditionalService(adr.carryOut, AdditionalServiceType.carryOut)
        newAdr.contacts = processAdditionalServiceList(adr.contacts, AdditionalServiceType.contacts)
        newAdr.sent = processAdditionalService(adr.sent, AdditionalServiceType.sent)
        newAdr.haccp = processAdditionalService(adr.haccp, AdditionalServiceType.haccp)
        newAdr.advice = processAdditionalService(adr.advice, AdditionalServiceType.advice)
        newAdr.temp = processAdditionalService(adr.temp, AdditionalServiceType.temp)
        newAdr.pumpTrack = processAdditionalService(adr.pumpTrack, AdditionalServiceType.pumpTrack)
        newAdr.elevator = processAdditionalService(adr.elevator, AdditionalServiceType.elevator)
        newAdr.codk = processAdditionalService(adr.codk, AdditionalServiceType.codk)

        newAdr.addressType = adr.addressType
        newAdr.lon = adr.lon
        newAdr.lat = adr.lat
        newAdr.collectionZone = adr.collectionZone

        newAdr.taskTypeGroup = adr.taskTypeGroup
        newAdr.smsConfirmation = adr.smsConfirmation
        newAdr.seqNum = adr.seqNum
        newAdr.senderCity = adr.senderCity
        newAdr.senderName = adr.senderName
        newAdr.senderStreet = adr.senderStreet
        newAdr.senderCountry = adr.senderCountry
        newAdr.routeDescription = adr.routeDescription

        newAdr.additionalInformations = adr.additionalInformations
        newAdr.goodsDescription = adr.goodsDescription

        // partnerContactData is set only when the response has partner contact data; otherwise the
        // model keeps its own default value.
        adr.parnterContactsData?.let {
            newAdr.partnerContactData = processSingleAdditionalContact(it)
        }

        // Shipments are appended to the shipments list that the new DeliveryAddress already holds,
        // in response order.
        adr.shipments.forEach {
            val newShipment = processShipment(it)
            newAdr.shipments.add(newShipment)
        }

        return newAdr
    }

    @Synchronized
    fun convert(plan: DeliveryPlanResponse): DeliveryPlan {
        val newPlan = DeliveryPlan()

        newPlan.planId = plan.planId
        newPlan.planNumber = plan.planNumber
        newPlan.displayPlanDate = plan.displayPlanDate
        newPlan.status = plan.status
        newPlan.title = plan.title
        // Packs are de-duplicated by id, and each pack receives this plan's planId.
        newPlan.packs = appendPacks(plan.packs, plan.planId)
        // Plan-level services get no AdditionalServiceType, so their type is null.
        newPlan.additionalServices = processAdditionalServiceList(plan.additionalServices, null)
        newPlan.vehicleNumber = plan.vehicleNumber
        newPlan.vehicleTrailerNumber = plan.vehicleTrailerNumber
        newPlan.vehicleAccepted = plan.vehicleAccepted
        newPlan.isAdrReady = plan.isAdrReady
        newPlan.isTempReady = plan.isTempReady
        newPlan.lastModificationDate = plan.lastModificationDate
        newPlan.routeDescription = plan.routeDescription

        newPlan.isMissingWz = plan.isMissingWz
        newPlan.isMissingPz = plan.isMissingPz

        // Collects the addresses that are added after the merged pickups. When pickups exist, only
        // non-pickup addresses go here.
        val planAddresses = arrayListOf<DeliveryAddressResponse>()

        val pickups = plan.addresses
                .filter { it.addressType == DeliveryAddressType.PICKUP.type }

        if (pickups.any()) {
            // groupBy keeps the order in which each addressId first appears, so merged pickups
            // keep the order of their first occurrence.
            val pickupsSum = pickups.groupBy { it.addressId }

            pickupsSum.forEach { key, adrList ->
                // take shipments from addresses with exactly same id
                val shipments = adrList.flatMap {
                    it.shipments
                }

                val ex = adrList.firstOrNull() ?: return@forEach
                // The first response address of the group is reused and changed in place, so the
                // caller's DeliveryPlanResponse is modified.
                ex.shipments.clear()

                // Empty strings are skipped so that no stray commas appear. For example, three
                // pickups with id 5 and infos "x", "" and "y" become one address with "x,y" that
                // holds the shipments of all three.
                ex.additionalInformations = adrList
                        .filter { it.additionalInformations.isNotEmpty() }
                        .joinToString(separator = ",") { it.additionalInformations }

                ex.shipments.addAll(shipments)
                // Merged pickups go into newPlan.addresses ahead of every other address.
                newPlan.addresses.add(processAdr(ex))
            }

            // Non-pickup addresses keep their response order at this point; they are sorted later.
            planAddresses.addAll(plan.addresses
                    .filter { it.addressType != DeliveryAddressType.PICKUP.type })
        } else {
            // With no pickups, every address goes to the sort below unchanged.
            planAddresses.addAll(plan.addresses)
        }

        // sortedBy is stable, so addresses with equal taskTypeGroup keep their relative order. For
        // example, groups [2, 1, 2] in the order a, b, c come out as b, a, c. The pickups added
        // earlier are not part of this sort.
        planAddresses
                .sortedBy { it.taskTypeGroup }
                .forEach {
                    newPlan.addresses.add(processAdr(it))
                }

        return newPlan
    }

    /**
     * Converts packs in response order and skips any pack whose id already appeared. For ids [1,
     * 2, 1], the output holds packs 1 and 2, with the first pack 1 kept. Each duplicate check
     * scans the output built so far.
     */
    private fun appendPacks(packs: ArrayList<DeliveryPackResponse>, planId: Int): ArrayList<DeliveryPack> {
        val outPacks: ArrayList<DeliveryPack> = arrayListOf()
        packs.forEach {
            // A match means the pack id was already converted, so only the first occurrence is
            // kept.
            if (outPacks.firstOrNull { pack -> pack.id == it.id } != null) {
                return@forEach
            }

            val pack = DeliveryPack()
            pack.planId = planId
            pack.deliveryTaskId = it.deliveryTaskId
            pack.id = it.id
            pack.packNumber = it.packNumber
            pack.packNumber2 = it.packNumber2
            pack.pickUpTaskId = it.pickUpTaskId
            pack.sizeX = it.sizeX
            pack.sizeY = it.sizeY
            pack.sizeZ = it.sizeZ
            pack.status = it.status
            pack.weight = it.weight
            pack.senderName = it.senderName
            pack.recipientName = it.recipientName
            pack.deliveryDate = it.deliveryDate
            pack.refShipmentId = it.refShipmentId
            pack.shipmentId = it.shipmentId
            pack.recipientAddress = it.recipientAdr
            pack.senderAdr = it.senderAdr
            // The response field deliveried is stored as delivered.
            pack.delivered = it.deliveried
            pack.loaded = it.loaded
            // Delivery and pick-up complaints are mapped separately, and each may write its own
            // files through processFiles.
            pack.deliveryComplaint = appendComplaint(it.deliveryComplaint)
            pack.pickUpComplaint = appendComplaint(it.pickUpComplaint)

            outPacks.add(pack)
        }

        return outPacks
    }

    /**
     * Pack-level complaint mapping, which copies more body fields than processComplaint: the
     * damage and accessibility flags, typeDictId and sid. Files still go through processFiles, so
     * their blobs are saved as well.
     */
    private fun appendComplaint(complaint: ComplaintResponse): DeliveryComplaintDto {
        val newComplaint = DeliveryComplaintDto()

        newComplaint.taskId = complaint.taskId
        newComplaint.userId = complaint.userId
        newComplaint.SID = complaint.sid
        // map builds a read-only List, which is wrapped in a new ArrayList because complaintsEx is
        // typed as ArrayList.
        newComplaint.complaintsEx = ArrayList(complaint.complaintBodies.map {
            val c = DeliveryComplaintExItemDto()

            c.isPackDamaged = it.isPackDamaged
            c.isPacAccessible = it.isPacAccessible
            c.subType1DictId = it.subTypeDictId
            c.typeDictId = it.typeDictId
            c.number = it.number
            c.packId = it.packId
            c.uwagi = it.comment
            c.sid = it.sid
            c.createDateStr = it.createDate
            // createDateStr and createdDateStr both receive the same createDate value.
            c.createdDateStr = it.createDate

            // The same parsing applies here as for shipment complaints: any size that is not an
            // integer becomes 0.
            c.sizeKInt = it.sizeK.toIntOrNull() ?: 0
            c.sizePInt = it.sizeP.toIntOrNull() ?: 0
            c.sizeSInt = it.sizeS.toIntOrNull() ?: 0
            c.sizeZInt = it.sizeZ.toIntOrNull() ?: 0
            c.taskId = it.taskId
            c.files = processFiles(it.files)

            return@map c
        })

        return newComplaint
    }

}
