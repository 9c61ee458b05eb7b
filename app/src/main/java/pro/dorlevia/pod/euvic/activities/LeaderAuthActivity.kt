/*
 * Lets a leader approve a pending complaint by typing or scanning a code, then records the outcome
 * and moves on to the pallets or tasks screen. A scan runs on an IO coroutine under a cancellable
 * loading dialog. The entered code is checked by LeaderScannerLogic, and an NFC status is
 * registered whether the code is accepted or refused. On acceptance the pending complaint is
 * either attached to the matching delivery complaint or cloned into every shipment of a warehouse
 * delivery address. All of this reads and changes shared state in AppLogic.instance: the selected
 * plan, address and pack, complaintToAcceptByLeader and currentType.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import kotlinx.coroutines.DisposableHandle
import java.util.UUID
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.LeaderComplaintsAdapter
import pro.dorlevia.pod.euvic.adapters.TasksAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.IDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.scannerLogic.LeaderScannerLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.database.items

/**
 * activity for leader authorization
 */
class LeaderAuthActivity : ActivityBase() {
    /**
     * Set in onCreate only when a plan is selected, and tryScanCode depends on it being set.
     */
    lateinit var logic: LeaderScannerLogic
    /**
     * Replaced by a new instance on every reloadAdapter call.
     */
    lateinit var adapter: LeaderComplaintsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_auth)
        onCreated()
        val title = getString(R.string.leader_code_authorization)
        setTitle(title)
        // Runs before the plan check. With no selected address it switches to MainActivity and
        // returns early.
        refreshLayout()

        val plan = AppLogic.instance.selectedPlan
        if (plan == null) {
            switchScreen(MainActivity::class.java)
        } else {
            logic = LeaderScannerLogic(this, plan)
        }
        findViewById<TextView>(R.id.activity_leader_auth_add_button).setOnClickListener { onScan() }
        // refreshLayout has already built an adapter, so this call swaps in another new instance
        // on the ListView.
        reloadAdapter()
        findViewById<Button>(R.id.activity_leader_auth_cancel_button).setOnClickListener {
            onCancelClick()
        }
    }

    private fun onCancelClick() {
        val title = getString(R.string.attention)
        val message = getString(R.string.not_accept_anomaly_confirmation)
        // Confirming dismisses the dialog, deletes the complaint's stored documents and leaves for
        // the pallets screen. Declining only dismisses the dialog.
        showQuestionDialog(title, message, { d -> d.dismiss()
            onCancelComplaint()
            switchScreen(PalletsActivity::class.java)
        }, { d -> d.dismiss() })
    }

    private fun onCancelComplaint() {
        val complaint = AppLogic.instance.selectedComplaint
        // File names of the selected complaint are matched against stored document image names,
        // ignoring case. For example, "IMG1.jpg" matches "img1.JPG".
        val complaintFiles = complaint.files.map {it.fileName}
        val docsToRemove = AppMain.instance.docsDb.items.filter {
            s -> complaintFiles.any { file -> file.equals(s.imageName, true) }
        }
        AppMain.instance.docsDb.removeRange(docsToRemove.toTypedArray())
    }

    private fun reloadAdapter() {
        adapter = LeaderComplaintsAdapter(this)
        val listView = findViewById<ListView>(R.id.activity_leader_auth_list)
        listView.adapter = adapter
    }

    private fun onScan() {
        val barcode = findViewById<EditText>(R.id.activity_leader_auth_bar_code_input)
        val code = barcode.text.toString()
        onBarcodeScanned(code)
    }

    override fun onBarcodeScanned(barcode: String) {
        tryScanCode(barcode)
    }

    /**
     * Does its work on the IO dispatcher and returns the handle from invokeOnCompletion. The
     * completion handler always hides the progress dialog and logs any exception, including the
     * NullPointerException that updateComplaints may throw.
     */
    private fun tryScanCode(barcode: String): DisposableHandle = CoroutineHelper.byIO {
        AppMain.instance.logger.info("Scanned barcode: " + barcode + " start")
        showLoadingDialogWithCancel(getString(R.string.code_verification))
        super.onBarcodeScanned(barcode)
        // The task list is computed before the scan, so the same ids go into either the accepted
        // or the refused status.
        val tasksToSetStatus = getTasksToSetNfcStatus()
        // Called for every input, including blank and emergency codes, but its result only decides
        // the third branch below.
        val scanSuccess = logic.scanCode(this@LeaderAuthActivity, barcode, null)
        // Order matters: a blank code is rejected first, and the emergency code is accepted even
        // when scanCode fails.
        when {
            barcode.isBlank() -> handleBlankCodeScan()
            barcode.equals(LeaderScannerLogic.EMERGENCY_CODE, true) -> handleFoundNfcCode(barcode, tasksToSetStatus)
            !scanSuccess -> handleNotFoundNfcCode(barcode, tasksToSetStatus)
            else -> handleFoundNfcCode(barcode, tasksToSetStatus)
        }
    }.invokeOnCompletion { ex ->
        hideProgressDialog()
        ex?.let { AppMain.instance.logger.exception("LeaderAuthActivity.tryScanCode error: ", it) }
    }

    private fun handleBlankCodeScan() {
        hideProgressDialog()
        val title = getString(R.string.attention)
        val message = getString(R.string.enter_leaders_code)
        showErrorDialog(title, message) { it.dismiss() }
    }

    /**
     * Keeps those shipment task ids that equal the selected pack's pickup task id at a pickup
     * address, or its delivery task id otherwise. For example, shipments [10, 11] with
     * deliveryTaskId 11 at a non-pickup address give [11]. With no address, or no pack, the result
     * is empty.
     */
    private fun getTasksToSetNfcStatus(): List<Long> {
        return AppLogic.instance.selectedAddress?.shipments?.map { it.taskId }?.filter { taskId ->
            val task = if (AppLogic.instance.selectedAddress?.isPickup == true) AppLogic.instance.selectedPack?.pickUpTaskId else AppLogic.instance.selectedPack?.deliveryTaskId
            taskId == task
        } ?: emptyList()
    }

    private fun handleNotFoundNfcCode(barcode: String, tasksToSetStatus: List<Long>) {
        // Even if the code is not known, the Leader has entered it, so we make appropriate statuses NFC
        val planId = AppLogic.instance.selectedPlan?.planId ?: -1
        // The false flag marks the code as refused. handleFoundNfcCode passes true instead.
        val status = StatusLogic.instance.buildNfcStatus(planId, -1, barcode, tasksToSetStatus, false)
        StatusManager.registerStatus(status)
        hideProgressDialog()
        showErrorDialog(getString(R.string.attention), getString(R.string.no_leaders_code)) { it.dismiss() }
        AppMain.instance.logger.info("leaders code $barcode refused in leader auth, codes checked: " + logic.getCheckedCodes())
    }

    private fun handleFoundNfcCode(barcode: String, tasksToSetStatus: List<Long>) {
        AppMain.instance.logger.info("leaders code $barcode accepted")
        // Complaints are updated before the status is registered and the plan is saved. If
        // updateComplaints throws, no status is registered, nothing is saved and the screen stays.
        updateComplaints(barcode)
        val planId = AppLogic.instance.selectedPlan?.planId ?: -1
        val status = StatusLogic.instance.buildNfcStatus(planId, -1, barcode, tasksToSetStatus, true)
        StatusManager.registerStatus(status)
        AppLogic.instance.saveSelectedPlan()

        switchToTheNextScreen()
    }

    private fun updateComplaints(barcode: String) {
        val complaint = AppLogic.instance.complaintToAcceptByLeader
        // The code is stamped on the pending complaint before either branch, so the warehouse
        // clones copy it as nfcNumber.
        complaint?.nfcNumber = barcode

        if (AppLogic.instance.selectedAddress?.isDeliveryWarehouse == true &&
            AppLogic.instance.currentType == NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS
        ) {
            // For delivery warehouse, once Leader accepts Complaint, we clone it with proper shipment's taskId and register complaint status
            processWarehouseAddressComplaint()
        } else {
            // Throws when no delivery complaint exists for the selected address and pack.
            val deliveryComplaint = DeliveryLogic.instance.getComplaintByAdr(AppLogic.instance.selectedAddress, AppLogic.instance.selectedPack)
                ?: throw NullPointerException("null complaint")
            val complaintToAcceptByLeader = AppLogic.instance.complaintToAcceptByLeader
                ?: throw NullPointerException("null complaintToAcceptByLeader")

            val files = AppLogic.instance.complaintToAcceptByLeader?.files ?: arrayListOf()
            // fileSID becomes the name up to the first dot. "photo.jpg" gives "photo", "a.b.jpg"
            // gives "a", and a name without a dot is kept whole.
            files.forEach { file ->
                file.fileSID = if (file.fileName.contains(".")) file.fileName.split(".").firstOrNull() ?: file.fileName else file.fileName
            }
            AppLogic.instance.complaintToAcceptByLeader?.nfcNumber = barcode

            // Adds the pending complaint object itself, not a copy.
            deliveryComplaint.complaintsEx.add(complaintToAcceptByLeader)

            AppMain.instance.logger.debug("Leader code [" + barcode + "] accepted, complaint added to task " + complaintToAcceptByLeader.taskId + " for pack " + complaintToAcceptByLeader.packId + ". Complaint has now " + deliveryComplaint.complaintsEx.size + " complaintEx items ")
        }
    }

    /**
     * Does nothing unless a pending complaint, an address and a plan are all present. Each
     * shipment's complaint gets its task id, the session user id and a fresh random SID, then a
     * clone of the accepted complaint. The whole shipment complaint is then registered as a
     * complaint status. After the loop, the accepted complaint's taskId holds the last shipment's
     * task id.
     */
    private fun processWarehouseAddressComplaint() {
        val acceptedComplaint = AppLogic.instance.complaintToAcceptByLeader
        if (acceptedComplaint != null) {
            val selectedAddress = AppLogic.instance.selectedAddress
            selectedAddress?.let { address ->
                AppLogic.instance.selectedPlan?.let { plan ->
                    for (shipment in address.shipments) {
                        shipment.complaint.taskId = shipment.taskId
                        shipment.complaint.userId = AppLogic.instance.sessionLogic.user.userId.toLong()
                        shipment.complaint.SID = UUID.randomUUID().toString()
                        acceptedComplaint.taskId = shipment.taskId

                        val newComplaintEx = cloneWarehouseAddressComplaint(acceptedComplaint, shipment.taskId)
                        shipment.complaint.complaintsEx.add(newComplaintEx)

                        // The JSON covers the whole shipment complaint, including any complaintsEx
                        // entries added before this one.
                        val complaintJson = Gson().toJson(shipment.complaint)
                        val status = StatusLogic.instance.buildComplaintStatus(complaintJson, shipment.taskId, plan.planId)
                        StatusManager.registerStatus(status)
                        AppMain.instance.logger.info("LeaderAuthActivity processWarehouseAddressComplaint new complaint ${shipment.complaint} for task ${shipment.taskId}")
                    }
                }
            }
        }
    }

    /**
     * Builds a new item from the accepted complaint's fields. Files are recreated carrying only
     * fileName, so other file fields such as fileSID are not copied.
     */
    private fun cloneWarehouseAddressComplaint(acceptedComplaint: DeliveryComplaintExItemDto, shipmentTaskId: Long): DeliveryComplaintExItemDto {
        return DeliveryComplaintExItemDto().apply {
            createDate = acceptedComplaint.createDate
            createDateStr = acceptedComplaint.createdDateStr
            uwagi = acceptedComplaint.uwagi
            number = acceptedComplaint.number
            acceptedComplaint.files.forEach { file -> files.add(DeliveryComplaintFileDto().apply { fileName = file.fileName }) }
            typeDictId = acceptedComplaint.typeDictId
            subType1DictId = acceptedComplaint.subType1DictId
            isPacAccessible = acceptedComplaint.isPacAccessible
            isPackDamaged = acceptedComplaint.isPackDamaged
            sizePInt = acceptedComplaint.sizePInt
            taskId = shipmentTaskId // Important - the same complaint will be for each shipment but with different taskId!
            sid = acceptedComplaint.sid
            nfcNumber = acceptedComplaint.nfcNumber
        }
    }

    private fun switchToTheNextScreen() {
        // Needed because this is reached from the IO coroutine in tryScanCode.
        runOnUiThread {
            // With no selected address, no screen switch happens.
            AppLogic.instance.selectedAddress?.let { address ->
                if (shouldSwitchToPalletsActivity(address)) {
                    switchScreen(PalletsActivity::class.java)
                } else {
                    switchScreen(TasksActivity::class.java)
                }
            }
        }
    }

    /**
     * True for a pickup address. Also true for a warehouse delivery address when the current
     * complaint type is not DELIVERY_WAREHOUSE_ADDRESS. Every other case goes to TasksActivity.
     */
    private fun shouldSwitchToPalletsActivity(adr: DeliveryAddress): Boolean {
        return adr.addressType == DeliveryAddressType.PICKUP.type || (adr.isDeliveryWarehouse && AppLogic.instance.currentType != NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS)
    }

    override fun refreshLayout() {
        // Without a selected address the activity leaves for MainActivity, and the base refresh
        // and view binding are skipped.
        val adr = AppLogic.instance.selectedAddress ?: run {
            switchScreen(MainActivity::class.java)
            return
        }

        super.refreshLayout()
        val view = this.window.decorView.rootView
        // Fills the root view with the selected address's details.
        TasksAdapter.setViewData(view, adr, this)
        reloadAdapter()
    }

    override fun onBackPressed() {
        val title = getString(R.string.attention)
        val message = getString(R.string.no_leaders_code_exit_confirmation)
        // Unlike the cancel button, confirming here leaves the complaint's stored documents in
        // place.
        showQuestionDialog(title, message, { d ->
            d.dismiss()
            switchScreen(PalletsActivity::class.java)
        }, { d -> d.dismiss() })
    }

    override fun getDocumentLogic(): IDocumentLogic {
        // A new ComplaintDocumentLogic is created on every call.
        return ComplaintDocumentLogic()
    }
}
