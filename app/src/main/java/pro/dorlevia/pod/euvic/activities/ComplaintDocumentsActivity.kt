/*
 * Collects photos for a complaint at the selected delivery address, taking its address, pack,
 * complaint code and pending complaint from the shared AppLogic.instance object. The header add
 * button opens the system camera, which writes into a timestamped file; on a successful result the
 * file is saved on an IO coroutine through ComplaintDocumentLogic, installed as AppLogic's current
 * document logic in onCreate and onResume. The grid is always rebuilt from the file names of
 * complaintToAcceptByLeader, so it shows that list rather than the documents database. Address
 * type and complaint code set the lower and upper photo limits and the prompts; confirming routes
 * to LeaderAuthActivity or PalletsActivity.
 */
package pro.dorlevia.pod.euvic.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.jakewharton.rxbinding.view.RxView
import java.io.File
import java.util.concurrent.TimeUnit
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ComplaintDocumentsAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.IDocumentLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintFileDto
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

class ComplaintDocumentsActivity : ActivityBase() {
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT; set only in takePhoto.
     */
    private var fileUri: Uri? = null
    /**
     * Camera output target; its path survives recreation through onSaveInstanceState and onCreate,
     * so onActivityResult can still check that the capture exists.
     */
    var file: File? = null
    var adapter: ComplaintDocumentsAdapter? = null

    /**
     * While true, onPhotoAdd does nothing; onActivityResult resets it to false on every path that
     * reaches a refresh.
     */
    private var isBlocked = false
    /**
     * Photos saved minus photos deleted in this activity instance; starts at 0 and is not saved
     * with the instance state, so it restarts after recreation. It decides the protocol prompts
     * and whether an empty grid is treated as stale.
     */
    private var photoSessionCount = 0
    /**
     * Lets onResume refresh only once; later refreshes come from onActivityResult and deletions.
     */
    private var isFirstOpen = true
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else so a camera result that arrives after recreation still
        // finds its file.
        savedInstanceState?.getString("file")?.let { file = File(it) }
        setContentView(R.layout.activity_documents)
        title = getString(R.string.anomaly_photos)
        onCreated()
        findViewById<ImageView>(R.id.header_additional_button_1).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.header_additional_button_1).setImageResource(R.mipmap.ic_add)
        // throttleFirst drops repeated taps within one second, so a double tap cannot launch two
        // camera intents.
        RxView.clicks(findViewById<ImageView>(R.id.header_additional_button_1))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                onPhotoAdd()
            }
        // Installs the complaint logic before any photo can be saved; saveImage reads it back from
        // AppLogic.
        AppLogic.instance.currentDocumentLogic = getDocumentLogic()
        findViewById<Button>(R.id.activity_documents_button).setOnClickListener { processOkClick() }
        val listView = findViewById<GridView>(R.id.activity_documents_list)
        // Inside the dialog lambdas, "it" is the dialog, not the adapter. The listener returns
        // true when a dialog was shown and false only when there is no adapter.
        listView.onItemLongClickListener =
            AdapterView.OnItemLongClickListener { parent, view, position, id ->
                adapter?.let {
                    val photoModel = it.getItem(position)
                    // REPORT documents cannot be deleted here; the user only gets an explanation.
                    return@OnItemLongClickListener if (photoModel?.documentType == DocumentType.REPORT) {
                        showInfoDialog(
                            getString(R.string.attention),
                            getString(R.string.protocol_photo_scan_error), okClick = {
                                it.dismiss()
                            })
                        true
                    } else {
                        showQuestionDialog(
                            getString(R.string.attention),
                            getString(R.string.delete_photo_question), okClick = {
                                it.dismiss()
                                adapter?.getItem(position)?.also { photoElement ->
                                    var deleted: DeliveryComplaintFileDto? = null
                                    // Matches by file name against the pending complaint, then
                                    // removes that same object from both the pending and the
                                    // selected complaint lists so they stay in step.
                                    AppLogic.instance.complaintToAcceptByLeader?.let { complaint ->
                                        for (image in complaint.files.orEmpty()) {
                                            if (image.fileName == photoElement.imageName) {
                                                deleted = image
                                                break
                                            }
                                        }
                                        deleted?.let { deleted ->
                                            AppLogic.instance.complaintToAcceptByLeader?.files?.remove(deleted)
                                            AppLogic.instance.selectedComplaint.files.remove(deleted)
                                        }
                                    }
                                    try {
                                        // The database removal runs even when no matching
                                        // complaint file was found; a failure is only logged, and
                                        // the counter then stays unchanged.
                                        AppMain.instance.docsDb.remove(photoElement)
                                        photoSessionCount--
                                        logger.info("Photo deleted, current photo count: $photoSessionCount")
                                    } catch (e: java.lang.Exception) {
                                        logger.exception("Error while remove complaint photo", e)
                                    }
                                    // The grid is built from the complaint's file list, so it is
                                    // refreshed only when an entry was actually removed from that
                                    // list.
                                    if (deleted != null) refreshOnCurrentThread()
                                }
                            },
                            cancelClick = {
                                it.dismiss()
                            }
                        )
                        true
                    }
                }
                false
            }
    }

    /**
     * Any missing selection throws NullPointerException, which the catch below only logs, so the
     * button then does nothing.
     */
    private fun processOkClick() {
        try {
            val currentAddress = AppLogic.instance.selectedAddress ?: throw NullPointerException("currentAddress is null")
            val pack = AppLogic.instance.selectedPack ?: throw NullPointerException("pack is null")
            val currentComplaint = AppLogic.instance.selectedComplaintData ?: throw NullPointerException("selectedComplaintData is null")

            adapter?.let { adapter ->
                if (adapter.data.isEmpty() && photoSessionCount > 0) {
                    logger.warn("Adapter data is empty in ComplaintDocumentsActivity.processOkClick, refresh and return")
                    refreshLayout()
                    return
                } else {
                    // Example: a DELIVERY address with a code other than BR_WY or NDBRP needs 2;
                    // with 1 photo the dialog asks for one more, with 0 it uses the generic
                    // message. If no photos were taken, the count is 0 and this check always
                    // blocks.
                    val photoCountValue = getMinPhotoValue(currentAddress, currentComplaint)
                    val currentPhotoCount = adapter.data.size
                    var message = getString(R.string.at_least_one_photo)
                    if (currentPhotoCount < photoCountValue) {
                        if (currentPhotoCount == 1 && photoCountValue == 2) {
                            message = getString(R.string.at_least_one_more_photo)
                        }
                        showInfoDialog(
                            getString(R.string.attention),
                            message,
                            okClick = {
                                it.dismiss()
                            })
                        return
                    }
                }
            } ?: run {
                // A missing adapter is treated like stale data: rebuild and return without moving
                // on.
                logger.warn("Adapter is null in ComplaintDocumentsActivity.processOkClick, refresh and return")
                refreshLayout()
                return
            }
            // Pickup and warehouse-delivery addresses go to leader authorisation first, and the
            // pending complaint is not attached here.
            if (currentAddress.addressType == DeliveryAddressType.PICKUP.type ||
                currentAddress.addressType == DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
            ) {
                switchScreen(LeaderAuthActivity::class.java)
            } else {
                // For other addresses, the pending complaint is appended to the complaintsEx of
                // the entry found for this address and pack, if it exists, before the plan is
                // saved.
                if ((!DeliveryLogic.instance.addressIsPickup(currentAddress)
                            || currentAddress.addressType == DeliveryAddressType.DIRECT_PICKUP.type
                            || currentAddress.addressType == DeliveryAddressType.PICKUP_CLIENT.type)
                    && AppLogic.instance.complaintToAcceptByLeader != null
                ) {
                    val key = DeliveryLogic.instance.getComplaintByAdr(currentAddress, pack)
                    val complaintByLeader = AppLogic.instance.complaintToAcceptByLeader
                    complaintByLeader?.let {
                        key?.complaintsEx?.add(it)
                    }
                }
                AppLogic.instance.saveSelectedPlan()
                switchScreen(PalletsActivity::class.java)
            }
        } catch (e: NullPointerException) {
            logger.exception("ComplaintDocumentsActivity.processOkClick error: ", e)
        }
    }

    // Complaint codes BR_WY and NDBRP need only one photo
    private fun getMinPhotoValue(
        currentAddress: DeliveryAddress,
        selectedComplaintData: ComplaintData
    ): Int {
        // Since && binds tighter than ||, each line pair forms its own group. Example: DIRECT with
        // code NDBRP gives 1; PICKUP with any code gives 1 because its type is in no group.
        return if (
            currentAddress.addressType == DeliveryAddressType.DELIVERY.type
            && selectedComplaintData.code != "BR_WY"
            && selectedComplaintData.code != "NDBRP"
            || currentAddress.addressType == DeliveryAddressType.DIRECT.type
            && selectedComplaintData.code != "BR_WY"
            && selectedComplaintData.code != "NDBRP"
            || (currentAddress.addressType == DeliveryAddressType.DIRECT_PICKUP.type
                    || currentAddress.addressType == DeliveryAddressType.PICKUP_CLIENT.type)
            && selectedComplaintData.code != "BR_WY"
            && selectedComplaintData.code != "NDBRP"
        ) {
            2
        } else {
            1
        }
    }

    private fun onPhotoAdd() {
        // Checked before the limit so a blocked screen shows no dialog either.
        if (isBlocked) return
        // Any failure, such as a missing selection in getMaxPhotoCount, falls back to the general
        // limit of 4.
        val maxPhotoCount = try {
            getMaxPhotoCount()
        } catch (e: Throwable) {
            4
        }
        // A missing adapter counts as zero photos, so the camera may still open.
        val currentCount = adapter?.data?.size ?: 0
        // Example: DIRECT_PICKUP with code BR_WY allows 1, so a second photo is refused and the
        // dialog shows the limit.
        if (currentCount >= maxPhotoCount) {
            showErrorDialog(
                getString(R.string.attention),
                getString(R.string.max_n_photos_for_package, maxPhotoCount), okClick = { it.dismiss() })
            return
        }
        takePhoto()
    }

    private fun getMaxPhotoCount(): Int {
        // Both selections are read before the branch, so a missing complaint throws even for
        // address types that would get 4.
        val currentAddress = AppLogic.instance.selectedAddress!!
        val addressType = currentAddress.addressType
        val selectedComplaint = AppLogic.instance.selectedComplaintData!!
        // Only DIRECT_PICKUP and PICKUP_CLIENT limits depend on the complaint code; every other
        // address type allows 4.
        return if (addressType == DeliveryAddressType.DIRECT_PICKUP.type ||
            addressType == DeliveryAddressType.PICKUP_CLIENT.type
        ) {
            getMaxPhotoCountBySelectedComplaintType(selectedComplaint)
        } else {
            4
        }
    }

    private fun getMaxPhotoCountBySelectedComplaintType(selectedComplaint: ComplaintData): Int {
        return if (selectedComplaint.code == "BR_WY"
            || selectedComplaint.code == "NDBRP"
        ) {
            1
        } else {
            4
        }
    }

    private fun takePhoto() {
        // The capture starts only from checkPermission's callback for the camera permission.
        checkPermission(Manifest.permission.CAMERA) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                file =
                    File(TargetBase.imagesExternalDirectory, "${System.currentTimeMillis()}.jpg")
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                fileUri = FileProvider.getUriForFile(
                    this@ComplaintDocumentsActivity,
                    "pro.dorlevia.pod.euvic.provider",
                    file!!
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                // Request code 333 is the one onActivityResult checks.
                startActivityForResult(takePictureIntent, 333)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result whose file is missing ends here without a refresh.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            if (file?.exists() == true) {
                // Saving runs on an IO coroutine; the grid rebuild is posted back to the UI thread
                // because it touches views.
                CoroutineHelper.byIO {
                    try {
                        showLoadingDialogWithCancel(getString(R.string.wait_please))
                        val savedDocument = saveImage()
                        if (savedDocument == null) {
                            logger.warn("ComplaintDocumentsActivity.onActivityResult: savedDocument is null")
                        }
                        // The count rises only when saveImage returned a document.
                        if (savedDocument != null) {
                            photoSessionCount++
                            logger.info("Complaint photo saved, current count: $photoSessionCount")
                        }
                    } catch (e: Throwable) {
                        AppMain.instance.logger.exception(
                            "ComplaintDocumentsActivity.onActivityResult error: ",
                            e
                        )
                    } finally {
                        // The finally block hides the dialog and refreshes after both success and
                        // failure.
                        hideProgressDialog()
                        runOnUiThread {
                            refreshOnCurrentThread()
                        }
                        isBlocked = false
                    }
                }
            }
        } else {
            // Cancelled captures and other request codes still rebuild the grid and unblock the
            // screen.
            super.onActivityResult(requestCode, resultCode, data)
            runOnUiThread {
                refreshOnCurrentThread()
            }
            isBlocked = false
        }
    }

    /**
     * Passes only the file name, not the full path, to the current document logic. Returns null
     * when there is no file or logic, or when saving throws.
     */
    private fun saveImage(): DocumentModel? {
        try {
            val documentLogic = AppLogic.instance.currentDocumentLogic
            return file?.name?.let { fileName ->
                documentLogic?.saveDocumentWithPath(fileName)
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("ComplaintDocumentsActivity.saveImage error: ", e)
        }
        return null
    }

    override fun onDestroy() {
        // Clears the adapter's data and detaches it from the grid before the activity goes away.
        adapter?.data?.clear()
        adapter = null
        findViewById<GridView>(R.id.activity_documents_list).adapter = null
        super.onDestroy()
    }

    /**
     * Touches views, so callers run it on the UI thread. A new adapter is built every time, and a
     * missing pending complaint gives an empty grid.
     */
    private fun refreshOnCurrentThread() {
        try {
            adapter = ComplaintDocumentsAdapter(
                this,
                AppLogic.instance.complaintToAcceptByLeader?.files?.map { file -> file.fileName }
                    ?: emptyList()
            )
            findViewById<GridView>(R.id.activity_documents_list).adapter = adapter
            adapter?.notifyDataSetChanged()
            AppLogic.instance.selectedAddress?.also { currentAddress ->
                if (isProtocolRequired(currentAddress) && photoSessionCount == 0) {
                    executeOnTimeoutAndMainThread {
                        showInfoDialog(
                            getString(R.string.attention),
                            getString(R.string.protocol_photo_needed),
                            okClick = {
                                it.dismiss()
                            })
                    }
                }
                if (AppLogic.instance.selectedComplaintData?.code != "BR_WY"
                    && AppLogic.instance.selectedComplaintData?.code != "BNK"
                    && AppLogic.instance.selectedComplaintData?.code != "NDBRP"
                ) {
                    // After exactly one photo, the user is asked for an anomaly photo, except for
                    // the BR_WY, BNK and NDBRP codes.
                    if (isProtocolRequired(currentAddress) && photoSessionCount == 1) {
                        runOnUiThread {
                            showInfoDialog(
                                getString(R.string.attention),
                                getString(R.string.take_anomaly_photo),
                                okClick = {
                                    it.dismiss()
                                })
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception(
                "ComplaintDocumentsActivity.refreshOnCurrentThread error: ",
                e
            )
        }
    }

    /**
     * True for DELIVERY, DIRECT, DIRECT_PICKUP and PICKUP_CLIENT. A null address gives false,
     * because each safe call yields null, which matches no type.
     */
    private fun isProtocolRequired(address: DeliveryAddress?): Boolean {
        return address != null && address.addressType == DeliveryAddressType.DELIVERY.type
                || address?.addressType == DeliveryAddressType.DIRECT.type
                || address?.addressType == DeliveryAddressType.DIRECT_PICKUP.type
                || address?.addressType == DeliveryAddressType.PICKUP_CLIENT.type
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the camera target so onCreate can restore it after recreation.
        file?.let { outState.putString("file", it.absolutePath) }
    }

    override fun onResume() {
        super.onResume()
        // Without a selected address, nothing on this screen can work, so it returns to the main
        // screen.
        if (AppLogic.instance.selectedAddress == null) {
            switchScreen(MainActivity::class.java)
            return
        }
        // Installed again on every resume, so saveImage always reads the complaint logic from
        // AppLogic.
        AppLogic.instance.currentDocumentLogic = getDocumentLogic()
        if (isFirstOpen) {
            refreshOnCurrentThread()
        }
        isFirstOpen = false
    }

    /**
     * Skips the default back handling and goes straight to the pallets screen, leaving the pending
     * complaint unattached.
     */
    override fun onBackPressed() {
        AppMain.instance.logger.info("ComplaintDocumentsActivity: creating complaint cancelled")
        switchScreen(PalletsActivity::class.java)
    }

    override fun getDocumentLogic(): IDocumentLogic {
        // A new instance on every call; onCreate and onResume each install their own.
        return ComplaintDocumentLogic()
    }
}
