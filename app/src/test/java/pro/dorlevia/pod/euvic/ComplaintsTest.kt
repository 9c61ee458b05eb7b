package pro.dorlevia.pod.euvic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.dorlevia.pod.euvic.activities.AddressComplaintActivity
import pro.dorlevia.pod.euvic.activities.AddressComplaintDocsActivity
import pro.dorlevia.pod.euvic.activities.ComplaintActivity
import pro.dorlevia.pod.euvic.activities.ComplaintCommentsActivity
import pro.dorlevia.pod.euvic.activities.ComplaintDetailsActivity
import pro.dorlevia.pod.euvic.activities.ComplaintDocumentsActivity
import pro.dorlevia.pod.euvic.activities.ComplaintsActivity
import pro.dorlevia.pod.euvic.activities.CreatedComplaintActivity
import pro.dorlevia.pod.euvic.activities.LeaderAuthActivity
import pro.dorlevia.pod.euvic.activities.PalletComplaintActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.adapters.PackAdapter
import pro.dorlevia.pod.euvic.core.api.responseModels.DictionaryItemDto
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.DictionaryModel
import pro.dorlevia.pod.euvic.core.models.enums.DictionaryKeys
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import java.io.FileOutputStream
import kotlin.concurrent.thread
import java.time.Duration

class ComplaintsTest : AppTest() {

    /**
     * Logged in, plan 5001 downloaded and accepted, the task at [adrId] started ([also] sets more of its state); for a
     * delivery the pickup is loaded and closed first (as the scans and its end leave it).
     */
    private fun startedTask(adrId: Long, also: (DeliveryAddress) -> Unit = {}): DeliveryPlan {
        if (adrId != 7001L) plan5001Loaded() else plan5001Accepted()
        val address = AppLogic.instance.selectedPlan!!.addresses.first { it.addressId == adrId }
        address.shipments.forEach { it.status = DeliveryStatus.STARTED.status }
        also(address)
        AppLogic.instance.selectedAddress = address
        AppLogic.instance.saveSelectedPlan()
        return AppLogic.instance.selectedPlan!!
    }

    /** The pack list of the started task at [adrId]. */
    private fun packsOfStartedTask(adrId: Long, also: (DeliveryAddress) -> Unit = {}): PalletsActivity {
        startedTask(adrId, also)
        return Robolectric.buildActivity(PalletsActivity::class.java).setup().get()
    }

    /** A long tap on the pack's row, as the pack list delivers it: the pack menu. */
    private fun packMenu(activity: PalletsActivity, packNumber: String): View {
        val list = activity.findViewById<ExpandableListView>(R.id.activity_pallets_expandable_list)
        waitUntil { list.expandableListAdapter != null }
        val adapter = list.expandableListAdapter as PackAdapter
        for (g in 0 until adapter.groupCount) for (c in 0 until adapter.getChildrenCount(g)) {
            if (adapter.getChild(g, c)?.packNumber == packNumber) {
                adapter.getChildView(g, c, false, null, list).performLongClick()
                waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.layout_context_pickup_pack_add_complaint_button) != null }
                return ShadowDialog.getLatestDialog()!!.window!!.decorView
            }
        }
        throw AssertionError("no pack $packNumber on the screen")
    }

    /** Runs the main looper past the app's delayed prompts. */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : Activity> startNext(from: Activity): T = start(nextStarted(from))

    /** The address complaint's reasons, opened by [button] of [address]'s menu on the task list (a long tap). */
    private fun addressComplaintReasons(address: DeliveryAddress, button: Int): AddressComplaintActivity {
        val tasks = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        tasks.onLongItemClick(address)
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(button) != null }
        ShadowDialog.getLatestDialog()!!.findViewById<View>(button).performClick()
        return startNext(tasks)
    }

    private fun chooseReason(activity: ComplaintActivity, code: String) {
        val list = activity.findViewById<ListView>(R.id.activity_complaint_list)
        val pos = (0 until list.adapter.count).first { activity.adapter.data[it].code == code }
        list.performItemClick(list.adapter.getView(pos, null, list), pos, pos.toLong())
    }

    /** Types [note] into the app's note dialog and confirms it. */
    private fun typeNote(note: String) {
        var view: View? = null
        waitUntil {
            idleFor(600)
            view = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.takeIf { it.findViewById<View>(R.id.layout_edit_dialog_text_input) != null }
            view != null
        }
        view!!.findViewById<EditText>(R.id.layout_edit_dialog_text_input).setText(note)
        view!!.findViewById<View>(R.id.layout_edit_dialog_ok_button).performClick()
    }

    /** The host's camera: it writes a JPEG to the EXTRA_OUTPUT uri (through the FileProvider) and returns RESULT_OK. */
    private fun takePhoto(activity: Activity) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        Thread.sleep(1100) // the add button takes one tap a second
        activity.findViewById<View>(R.id.header_additional_button_1).performClick()
        var camera: Intent? = null
        waitUntil {
            camera = shadowOf(activity).nextStartedActivityForResult?.intent
            camera?.action == MediaStore.ACTION_IMAGE_CAPTURE
        }
        val uri = camera!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Written to the descriptor the provider opens (closing the descriptor itself needs java.io opened to the host).
        val descriptor = activity.contentResolver.openFileDescriptor(uri, "w")!!
        FileOutputStream(descriptor.fileDescriptor).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
    }

    private fun confirm(text: String) {
        dialogWith(text).findViewById<View>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
    }

    private fun string(id: Int) = AppMain.instance.getString(id)

    /** The delivery at 7003 (pack PCK000003, documents and pallets to take back) unloaded and its end confirmed: the services dialog. */
    private fun servicesOfDeliveredTask(): Pair<PalletsActivity, Dialog> {
        val plan = startedTask(7001) // accepted plan; the pickup is closed below
        val pickup = plan.addresses.first { it.addressId == 7001L }
        pickup.shipments.forEach { it.gateScanned = true; it.isBhpPolicyAccepted = true }
        plan.packs.filter { it.pickUpTaskId == 9001L || it.pickUpTaskId == 9003L }.forEach { it.loaded = 1 }
        AppLogic.instance.saveSelectedPlan()
        DeliveryLogic.instance.setAdrStatusSync(null, 5001, pickup, DeliveryStatus.COMPLETED_CONFIRMED, true)
        AppLogic.instance.selectedAddress = plan.addresses.first { it.addressId == 7003L }
        val pallets = Robolectric.buildActivity(PalletsActivity::class.java).setup().get()
        val accept = pallets.findViewById<Button>(R.id.activity_pallets_accept_button)
        waitUntil { accept.visibility == View.VISIBLE && accept.text.startsWith(string(R.string.start_action)) }
        accept.performClick()
        confirm(string(R.string.confirm_unloading_start))
        waitUntil { DeliveryLogic.instance.getAdrStatus(AppLogic.instance.selectedAddress!!, plan) == DeliveryStatus.STARTED }
        pallets.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("PCK000003")
        pallets.findViewById<View>(R.id.activity_pallets_add_button).performClick()
        waitUntil { plan.packs.first { it.packNumber == "PCK000003" }.delivered > 0 }
        confirm(string(R.string.end_of_delivery_confirmation))
        var dialog: Dialog? = null
        waitUntil {
            idleFor(100)
            dialog = ShadowDialog.getLatestDialog()?.takeIf {
                it.isShowing && it.findViewById<View>(R.id.layout_main_additional_service_confirm_button) != null
            }
            dialog != null
        }
        return pallets to dialog!!
    }

    /**
     * J38 (delivery, DeliveryComplaintManager) + J41: pack menu -> reason -> note -> the save with one photo is refused
     * (a delivery wants two) -> up to four photos, a fifth is refused -> two deleted by a long tap -> saved on the pack. Ending the task sends the complaint to /statusy
     * and its photos to /delivery/confirm.
     */
    @Test
    fun deliveryPackComplaintWithPhotos() {
        val pallets = packsOfStartedTask(7002)
        packMenu(pallets, "PCK000001").findViewById<View>(R.id.layout_context_pickup_pack_add_complaint_button).performClick()
        val complaint: ComplaintActivity = startNext(pallets)
        chooseReason(complaint, "U")
        typeNote("karton zgnieciony")
        val docs: ComplaintDocumentsActivity = startNext(complaint)

        takePhoto(docs)
        waitUntil { docs.adapter?.data?.size == 1 }
        confirm(string(R.string.take_anomaly_photo))
        docs.findViewById<View>(R.id.activity_documents_button).performClick()
        confirm(string(R.string.at_least_one_more_photo))
        takePhoto(docs)
        waitUntil { docs.adapter?.data?.size == 2 }
        takePhoto(docs)
        takePhoto(docs)
        waitUntil { docs.adapter?.data?.size == 4 }
        Thread.sleep(1100)
        docs.findViewById<View>(R.id.header_additional_button_1).performClick()
        confirm(docs.getString(R.string.max_n_photos_for_package, 4))
        val grid = docs.findViewById<GridView>(R.id.activity_documents_list)
        repeat(2) {
            val last = grid.adapter.count - 1 // (the first photo, the protocol, can't be deleted here)
            grid.onItemLongClickListener.onItemLongClick(grid, grid.adapter.getView(last, null, grid), last, 0) // a long tap deletes
            confirm(string(R.string.delete_photo_question))
            waitUntil { docs.adapter?.data?.size == 3 - it }
        }
        val sid = AppLogic.instance.complaintToAcceptByLeader!!.sid
        docs.findViewById<View>(R.id.activity_documents_button).performClick()
        assertEquals(PalletsActivity::class.java.name, nextStarted(docs).component!!.className)
        assertEquals(listOf("karton zgnieciony"), AppLogic.instance.selectedPack!!.deliveryComplaint.complaintsEx.map { it.uwagi })

        val address = AppLogic.instance.selectedAddress!!
        DeliveryLogic.instance.setAdrStatusSync(null, 5001, address, DeliveryStatus.COMPLETED_CONFIRMED, true)
        sendStatuses { server.store().documents().count { it.get("ComplaintSid")?.asString == sid } == 2 }
        val stored = server.store().pack("PCK000001").getAsJsonObject("DeliveryComplaint").getAsJsonArray("ComplaintsEx")
        assertEquals("karton zgnieciony", stored[0].asJsonObject.get("Uwagi").asString)
    }

    /** Opens the pack menu's complaint on a started pickup whose gate is scanned and picks a reason. */
    private fun pickupComplaintAtLeaderAuth(): LeaderAuthActivity {
        val pallets = packsOfStartedTask(7001) { it.shipments.forEach { s -> s.gateScanned = true; s.isBhpPolicyAccepted = true } }
        packMenu(pallets, "PCK000001").findViewById<View>(R.id.layout_context_pickup_pack_add_complaint_button).performClick()
        val complaint: ComplaintActivity = startNext(pallets)
        chooseReason(complaint, "BR_WY")
        return startNext(complaint)
    }

    /** J42 (and J38 at a pickup, PickupComplaintManager): the leader's code accepts the complaint, which reaches /statusy with it. */
    @Test
    fun leaderCodeAcceptsPickupComplaint() {
        val leader = pickupComplaintAtLeaderAuth()
        leader.findViewById<EditText>(R.id.activity_leader_auth_bar_code_input).setText("LDR-1001")
        leader.findViewById<View>(R.id.activity_leader_auth_add_button).performClick()
        assertEquals(PalletsActivity::class.java.name, nextStarted(leader).component!!.className)
        val accepted = AppLogic.instance.selectedPack!!.pickUpComplaint.complaintsEx
        assertEquals(listOf(50), accepted.map { it.typeDictId })

        DeliveryLogic.instance.setAdrStatusSync(null, 5001, AppLogic.instance.selectedAddress!!, DeliveryStatus.COMPLETED_CONFIRMED, true)
        sendStatuses { server.store().pack("PCK000001").has("PickUpComplaint") }
        assertTrue(server.store().statuses().any { it.toString().contains("LDR-1001") })
        assertEquals(50, server.store().pack("PCK000001").getAsJsonObject("PickUpComplaint")
            .getAsJsonArray("ComplaintsEx")[0].asJsonObject.get("TypeDictId").asInt)
    }

    /** J42: cancelling the leader authorization drops the complaint; the pack keeps none. */
    @Test
    fun leaderAuthCancelDropsComplaint() {
        val leader = pickupComplaintAtLeaderAuth()
        leader.findViewById<View>(R.id.activity_leader_auth_cancel_button).performClick()
        confirm(string(R.string.attention))
        assertEquals(PalletsActivity::class.java.name, nextStarted(leader).component!!.className)
        assertTrue(AppLogic.instance.selectedPack!!.pickUpComplaint.complaintsEx.isEmpty())
    }

    /**
     * J40 (return to warehouse) + J41: task menu of a started delivery -> reason -> comment -> note -> a photo, deleted
     * by a long tap -> the save without photos is refused -> a photo -> saved: the address complaint reaches /statusy
     * and lands on the task's shipment, its photo /delivery/confirm.
     */
    @Test
    fun returnToWarehouseAddressComplaint() {
        val address = startedTask(7003).addresses.first { it.addressId == 7003L }
        val reasons = addressComplaintReasons(address, R.id.layout_address_delivery_menu_add_complaint_button)

        val list = reasons.findViewById<ListView>(R.id.activity_address_complaint_list)
        val pos = (0 until list.adapter.count).first { reasons.adapter.getItem(it)?.code == "AM24" }
        list.performItemClick(list.adapter.getView(pos, null, list), pos, pos.toLong())
        val comments: ComplaintCommentsActivity = startNext(reasons)
        val commentList = comments.findViewById<ListView>(R.id.activity_address_complaint_list)
        commentList.adapter.getView(0, null, commentList).performClick()
        typeNote("paczka zalana woda")
        val docs: AddressComplaintDocsActivity = startNext(comments)

        takePhoto(docs)
        waitUntil { (docs.adapter?.data?.size ?: 0) == 1 }
        val grid = docs.findViewById<GridView>(R.id.activity_documents_list)
        grid.onItemLongClickListener.onItemLongClick(grid, grid.adapter.getView(0, null, grid), 0, 0) // a long tap deletes
        confirm(string(R.string.delete_photo_question))
        waitUntil { docs.adapter?.data?.isEmpty() == true }
        docs.findViewById<View>(R.id.activity_documents_button).performClick()
        confirm(string(R.string.need_at_least_photo))
        takePhoto(docs)
        waitUntil { (docs.adapter?.data?.size ?: 0) == 1 }
        docs.findViewById<View>(R.id.activity_documents_button).performClick()

        sendStatuses { server.store().shipment(9004).has("Complaint") }
        thread { SyncLogic.syncFiles() } // as the sync service sends the documents, off the main thread
        waitUntil { server.store().documents().any { it["DeliverPlanTaskId"].asLong == 9004L } }
        assertEquals(1, server.store().documents().count { it["DeliverPlanTaskId"].asLong == 9004L })
        val stored = server.store().shipment(9004).getAsJsonObject("Complaint").getAsJsonArray("ComplaintsEx")
        assertEquals(85, stored[0].asJsonObject.get("TypeDictId").asInt)
        assertEquals("paczka zalana woda", stored[0].asJsonObject.get("Uwagi").asString)
    }

    /** J39: the pack menu of a pack with a complaint at this task shows it (ComplaintDetailsActivity): reason and note. */
    @Test
    fun packComplaintsShown() {
        startedTask(7002)
        val pack = AppLogic.instance.selectedPlan!!.packs.first { it.packNumber == "PCK000001" }
        pack.deliveryComplaint.taskId = 9002
        pack.deliveryComplaint.complaintsEx.add(DeliveryComplaintExItemDto().apply {
            packId = pack.id; taskId = 9002; typeDictId = 10; subType1DictId = 10; number = "U/11/1/A"; uwagi = "karton zgnieciony"
        })
        AppLogic.instance.saveSelectedPlan()
        val pallets = Robolectric.buildActivity(PalletsActivity::class.java).setup().get()
        val menu = packMenu(pallets, "PCK000001")
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.layout_context_pickup_pack_show_complaint_button).visibility)
        menu.findViewById<View>(R.id.layout_context_pickup_pack_show_complaint_button).performClick()
        val details: ComplaintDetailsActivity = startNext(pallets)

        val list = details.findViewById<ListView>(R.id.activity_complaint_details_list)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Uszkodzenie", row.findViewById<TextView>(R.id.list_item_complaint_details_complaint_type).text.toString())
        assertEquals("karton zgnieciony", row.findViewById<TextView>(R.id.list_item_complaint_details_complaint_description).text.toString())
        details.findViewById<View>(R.id.activity_complaint_details_save_button).performClick()
        assertEquals(PalletsActivity::class.java.name, nextStarted(details).component!!.className)
    }

    /** J43: fewer pallets taken back than planned -> pallet complaint (reason, count); it reaches /statusy with the task's end. */
    @Test
    fun palletComplaintWhenFewerPalletsTaken() {
        val (pallets, services) = servicesOfDeliveredTask()
        services.findViewById<EditText>(R.id.layout_docs_service_customer_take_value).setText("1")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        waitUntil { AppLogic.instance.selectedAddress!!.docs.all { it.done } }
        services.findViewById<EditText>(R.id.layout_pallets_service_taken_value).setText("1")
        Thread.sleep(600) // the confirm button takes one tap per 500 ms
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        confirm(string(R.string.less_pallets))
        val complaint: PalletComplaintActivity = startNext(pallets)

        val list = complaint.findViewById<ListView>(R.id.activity_pallet_complaint_list)
        assertEquals(listOf("Uszkodzona paleta"), (0 until list.adapter.count).map { complaint.adapter.data[it].description })
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        complaint.findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).setText("5")
        assertEquals("1", complaint.findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).text.toString())
        complaint.findViewById<View>(R.id.activity_pallets_complaint_save_button).performClick()
        val pack = AppLogic.instance.selectedPlan!!.packs.first { it.packNumber == "PCK000003" }
        waitUntil { complaint.isFinishing && pack.deliveryComplaint.complaintsEx.any() }
        assertEquals(listOf(70 to 1), pack.deliveryComplaint.complaintsEx.map { it.typeDictId to it.sizePInt })

        Thread.sleep(600)
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        dialogWith(string(R.string.glass_signature_question)).findViewById<View>(cn.pedant.SweetAlert.R.id.cancel_button).performClick()
        sendStatuses { server.store().pack("PCK000003").has("DeliveryComplaint") }
        val stored = server.store().pack("PCK000003").getAsJsonObject("DeliveryComplaint").getAsJsonArray("ComplaintsEx")
        assertEquals("1", stored[0].asJsonObject.get("SizeP").asString)
    }

    /** J44: fewer documents taken back than planned -> missing-documents complaint (WZ) of the task, sent with its end. */
    @Test
    fun missingDocumentsComplaint() {
        val (_, services) = servicesOfDeliveredTask()
        services.findViewById<EditText>(R.id.layout_docs_service_customer_take_value).setText("0")
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        confirm(string(R.string.different_documents_amount))
        val pack = AppLogic.instance.selectedPlan!!.packs.first { it.packNumber == "PCK000003" }
        waitUntil { pack.deliveryComplaint.complaintsEx.any() }
        assertEquals(listOf(60), pack.deliveryComplaint.complaintsEx.map { it.typeDictId })

        waitUntil { AppLogic.instance.selectedAddress!!.docs.all { it.done } }
        Thread.sleep(600)
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick() // on to the pallets
        services.findViewById<EditText>(R.id.layout_pallets_service_taken_value).setText("2")
        Thread.sleep(600)
        services.findViewById<View>(R.id.layout_main_additional_service_confirm_button).performClick()
        dialogWith(string(R.string.glass_signature_question)).findViewById<View>(cn.pedant.SweetAlert.R.id.cancel_button).performClick()
        // the complaint names no pack: the stand-in files it on the task
        sendStatuses { server.store().shipment(9004).has("Complaint") }
        val stored = server.store().shipment(9004).getAsJsonObject("Complaint").getAsJsonArray("ComplaintsEx")
        assertEquals(60, stored[0].asJsonObject.get("TypeDictId").asInt)
        assertEquals("WZ", stored[0].asJsonObject.get("Uwagi").asString)
    }

    /**
     * J38 (delivery to the warehouse, DeliveryToWarehouseComplaintManager) + J42: pack menu of the collected pack at
     * the warehouse -> reason -> note -> photo -> the leader's code -> the complaint is on the pack and reaches the
     * stand-in with the task's end.
     */
    @Test
    fun warehouseDeliveryPackComplaintWithLeader() {
        val pallets = packsOfStartedTask(7005) { warehouse ->
            warehouse.shipments.forEach { it.gateScanned = true; it.isBhpPolicyAccepted = true } // its gate scanned
            AppLogic.instance.selectedPlan!!.packs.first { it.packNumber == "PCK000004" }.loaded = 1 // collected
        }
        packMenu(pallets, "PCK000004").findViewById<View>(R.id.layout_context_pickup_pack_add_complaint_button).performClick()
        val complaint: ComplaintActivity = startNext(pallets)
        chooseReason(complaint, "U")
        typeNote("folia rozdarta")
        val docs: ComplaintDocumentsActivity = startNext(complaint)
        takePhoto(docs)
        waitUntil { docs.adapter?.data?.size == 1 }
        docs.findViewById<View>(R.id.activity_documents_button).performClick()
        val leader: LeaderAuthActivity = startNext(docs)
        leader.findViewById<EditText>(R.id.activity_leader_auth_bar_code_input).setText("LDR-1001")
        leader.findViewById<View>(R.id.activity_leader_auth_add_button).performClick()
        assertEquals(PalletsActivity::class.java.name, nextStarted(leader).component!!.className)
        val pack = AppLogic.instance.selectedPack!!
        assertEquals(listOf(110 to "folia rozdarta"), pack.deliveryComplaint.complaintsEx.map { it.typeDictId to it.uwagi })

        DeliveryLogic.instance.setAdrStatusSync(null, 5001, AppLogic.instance.selectedAddress!!, DeliveryStatus.COMPLETED_CONFIRMED, true)
        sendStatuses { server.store().pack("PCK000004").has("DeliveryComplaint") }
        val stored = server.store().pack("PCK000004").getAsJsonObject("DeliveryComplaint").getAsJsonArray("ComplaintsEx")
        assertEquals("folia rozdarta", stored[0].asJsonObject.get("Uwagi").asString)
    }

    /**
     * J40 (collection shipment): task menu of a started client collection -> a reason of the collection list
     * (CollectionShipmentManager) without comments or photos -> the shipment's complaint is sent at once and the task
     * cancelled; both reach the stand-in.
     */
    @Test
    fun collectionShipmentComplaint() {
        val address = startedTask(7004).addresses.first { it.addressId == 7004L }
        val reasons = addressComplaintReasons(address, R.id.layout_address_menu_damaged_button)

        val list = reasons.findViewById<ListView>(R.id.activity_address_complaint_list)
        assertEquals(listOf("NDBRP"), (0 until list.adapter.count).map { reasons.adapter.getItem(it)?.code })
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        assertEquals(TasksActivity::class.java.name, nextStarted(reasons).component!!.className)

        sendStatuses { server.store().shipment(9005).has("Complaint") && server.store().shipment(9005)["Status"].asInt == DeliveryStatus.CANCELED.status }
        val stored = server.store().shipment(9005).getAsJsonObject("Complaint").getAsJsonArray("ComplaintsEx")
        assertEquals(90, stored[0].asJsonObject.get("TypeDictId").asInt)
    }

    /** J38 (collection pack, CollectionComplaintManager): "pack missing" is refused for the only pack of a collection. */
    @Test
    fun missingPackRefusedForOnlyPackOfCollection() {
        val pallets = packsOfStartedTask(7004)
        packMenu(pallets, "PCK000004").findViewById<View>(R.id.layout_context_pickup_pack_add_complaint_button).performClick()
        val complaint: ComplaintActivity = startNext(pallets)
        assertEquals(listOf("BR_WY"), complaint.adapter.data.map { it.code })
        chooseReason(complaint, "BR_WY")
        confirm(string(R.string.cannot_add_lack_complaint_for_all_packs))
        assertTrue(AppLogic.instance.selectedPack!!.pickUpComplaint.complaintsEx.isEmpty())
        assertEquals(null, shadowOf(complaint).nextStartedActivity)
    }

    /**
     * J45 (orphan): the older complaint screens started by their intents. CreatedComplaintActivity lists the shipment's
     * complaints; its add button opens ComplaintsActivity (goods tab: type, counts, notes, saved after the question);
     * back on the list the complaint shows and is removed.
     */
    @Test
    fun legacyComplaintScreens() {
        val shipment = startedTask(7003).addresses.first { it.addressId == 7003L }.shipments.first()
        AppLogic.instance.selectedShipment = shipment
        // The complaint types, as these screens read them from the app's dictionaries store (nothing in this app
        // downloads them: /singledictionary has no caller).
        AppMain.instance.dictionariesDb.save(DictionaryModel().apply {
            isActive = true
            keyName = DictionaryKeys.COMPLAINT_TYPE.key
            items = arrayListOf(
                dictionaryItem(1, "T", "Towar"), dictionaryItem(2, "TU", "Uszkodzony towar"),
                dictionaryItem(3, "P", "Palety"), dictionaryItem(4, "PU", "Uszkodzona paleta"))
        })
        val app = RuntimeEnvironment.getApplication()
        val created = Robolectric.buildActivity(CreatedComplaintActivity::class.java, Intent(app, CreatedComplaintActivity::class.java)).setup()
        assertEquals("0", created.get().findViewById<TextView>(R.id.activity_complaints_ware_count).text.toString())
        created.get().findViewById<View>(R.id.activity_complaints_ok_add_button).performClick()
        val add: ComplaintsActivity = startNext(created.get())

        add.findViewById<View>(R.id.activity_complaints_ok_add_button).performClick()
        confirm(string(R.string.select_complaint_type))
        val types = add.findViewById<ListView>(R.id.activity_complaints_pallet_list)
        assertEquals(1, types.adapter.count)
        types.performItemClick(types.adapter.getView(0, null, types), 0, 0)
        add.findViewById<EditText>(R.id.activity_complaints_k_count).setText("2")
        add.findViewById<EditText>(R.id.activity_complaints_z_count).setText("1")
        add.findViewById<View>(R.id.activity_complaints_notes_button).performClick()
        add.findViewById<EditText>(R.id.activity_complaints_notify_2).setText("karton zgnieciony")
        add.findViewById<View>(R.id.activity_complaints_notify_ok_button).performClick()
        add.findViewById<View>(R.id.activity_complaints_ok_add_button).performClick()
        confirm(string(R.string.save_complaint))
        val saved = shipment.complaint.complaintsEx.single()
        assertEquals(listOf("T", "Uszkodzony towar", "karton zgnieciony\n"), listOf(saved.type, saved.subType1Text, saved.uwagi))
        assertEquals(1 to 2, saved.typeDictId to saved.subType1DictId)
        assertTrue(saved.number, saved.number.startsWith("T/TU/") && saved.number.endsWith("/K/2/Z/1/0"))

        created.pause().resume() // back on the list
        assertEquals("1", created.get().findViewById<TextView>(R.id.activity_complaints_ware_count).text.toString())
        val list = created.get().findViewById<ListView>(R.id.activity_complaints_pallet_list)
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        created.get().findViewById<View>(R.id.activity_complaints_remove_button).performClick()
        assertTrue(shipment.complaint.complaintsEx.isEmpty())
        assertEquals("0", created.get().findViewById<TextView>(R.id.activity_complaints_ware_count).text.toString())
    }

    private fun dictionaryItem(id: Int, key: String, title: String) = DictionaryItemDto().apply {
        this.id = id; keyName = key; this.title = title; isActive = true
    }
}
