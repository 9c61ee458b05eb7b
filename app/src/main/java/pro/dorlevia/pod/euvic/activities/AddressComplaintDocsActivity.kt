/*
 * Lets the user attach up to four camera photos to a complaint for the selected address, then
 * either submit or discard them. Each photo is taken by an external camera app into a file, saved
 * as a document tagged with this screen's uid, and shown through the adapter, which is refreshed
 * after each change. Submit saves the complaint under the same uid and marks this session's
 * documents TO_SEND. Back removes those documents and clears the complaint's file lists. The uid
 * and pending file path are kept in saved state, so they survive if the activity is recreated
 * during the camera round trip.
 */
package pro.dorlevia.pod.euvic.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID
import kotlinx.android.synthetic.main.activity_documents.*
import kotlinx.android.synthetic.main.header.*
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.AddressComplaintDocsAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.AddressComplaintDocumentsLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.deliveryLogics.ReturnToWarehouseComplaintLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus

class AddressComplaintDocsActivity : ActivityBase() {
    /**
     * Path of the photo being captured. It is set before the camera starts and read again when the
     * result arrives, which is why it is also saved and restored.
     */
    var file: File? = null
    private var fileUri: Uri? = null
    /**
     * Generated once per screen and kept in saved state; the saved complaint and its photos carry it as
     * complaintSid, so submit and back can find only this session's documents.
     */
    private var uid: String = UUID.randomUUID().toString()

    var adapter: AddressComplaintDocsAdapter? = null
    /**
     * Goes up for each stored photo and down for each deletion, and is only written to the log. It
     * is not saved, so recreation resets it to zero.
     */
    private var photoSessionCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything reads them. A fresh uid here would lose track of documents
        // already saved under the old one.
        savedInstanceState?.getString("uid")?.let { uid = it }
        savedInstanceState?.getString("file")?.let { file = File(it) }

        setContentView(R.layout.activity_documents)
        title = getString(R.string.anomaly_photos)

        onCreated()

        header_additional_button_1.visibility = View.VISIBLE
        header_additional_button_1.setImageResource(R.mipmap.ic_add)
        header_additional_button_1.setOnClickListener {
            onPhotoAdd()
        }

        adapter = AddressComplaintDocsAdapter(this)
        activity_documents_list.adapter = adapter

        activity_documents_button.setOnClickListener {
            // The check uses != true, so a null adapter or null data is refused just like an empty
            // list.
            if (adapter?.data?.any() != true) {
                showErrorDialog(getString(R.string.attention), getString(R.string.need_at_least_photo)) {
                    it.dismiss()
                }
                return@setOnClickListener
            }

            showLoadingDialogWithCancel(getSmarterText(R.string.wait_please))

            // The complaint gets the same uid as the photos, which links the two through
            // complaintSid.
            ReturnToWarehouseComplaintLogic()
                .saveComplaint(
                    this,
                    AppLogic.getInstance().selectedComplaint.uwagi,
                    uid
                )
            // Needs a selected address with at least one shipment, or the !! throws. Only
            // documents whose complaintSid equals uid are picked, so other sessions' photos for
            // the task are left alone.
            val docs = ComplaintDocumentLogic().getDocs(AppLogic.getInstance().selectedAddress?.shipments?.firstOrNull()?.taskId!!).filter { it.complaintSid == uid }
            docs.forEach {
                it.status = DocumentStatus.TO_SEND

                AppMain.getInstance().docsDb.save(it)
            }
        }

        // The listener's result is onLongPhotoClick's return value: true consumes the long press.
        activity_documents_list.setOnItemLongClickListener { adapterView, view, position, l ->
            onLongPhotoClick(position)
        }
    }

    /**
     * Returns false only when there is no adapter, so the list treats the press as unhandled.
     */
    private fun onLongPhotoClick(position: Int, ): Boolean {
        if (adapter == null) {
            return false
        }
        adapter?.getItem(position)

        val question = getString(R.string.delete_photo_question)
        val title = getString(R.string.attention)

        showQuestionDialog(title, question, { dialog ->
            dialog.dismiss()

            // The item is read again inside the confirm callback, at the position that was
            // pressed.
            val removedItem = adapter?.getItem(position)

            if (removedItem != null) {
                // Matches by file name against imageName, then removes the file from both
                // complaint objects so neither keeps the deleted photo.
                val fileToRemove = AppLogic.getInstance().selectedComplaint.files.find { file ->
                    file.fileName == removedItem.imageName
                }

                if (fileToRemove != null) {
                    AppLogic.getInstance().complaintToAcceptByLeader?.files?.remove(fileToRemove)
                    AppLogic.getInstance().selectedComplaint.files.remove(fileToRemove)
                }

                // If the database removal throws, the error is logged, and the counter and layout
                // stay unchanged.
                try {
                    AppMain.getInstance().docsDb.remove(removedItem)
                    photoSessionCount--
                    logger.info("Photo deleted, current photo count: $photoSessionCount")
                    refreshLayout()
                } catch (e: Exception) {
                    logger.exception("Error while remove complaint photo", e)
                }
            }
        }, { dialog ->
            dialog.dismiss()
        })

        return true
    }

    private fun onPhotoAdd() {
        val photosCount = adapter?.data?.count() ?: 0
        // With four items listed, the dialog shows and the camera does not open. With three, the
        // camera opens for the fourth photo.
        if (photosCount >= 4) {
            showErrorDialog(getString(R.string.attention), getString(R.string.max_4_photos)) {
                it.dismiss()
            }

            return
        }

        takePhoto()
    }

    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The file is named from the current millisecond time. saveImage later passes only this
        // name on.
        file = File(TargetBase.imagesExternalDirectory, System.currentTimeMillis().toString() + ".jpg")
        // The camera app receives a content URI and writes the full-size image into this file.
        fileUri = FileProvider.getUriForFile(this, "pro.dorlevia.pod.euvic.provider", file!!)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        // Request code 333 is the value matched in onActivityResult.
        startActivityForResult(intent, 333)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled capture or any other request only refreshes the list.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            onPictureTaken()
        } else {
            runOnUiThread {
                refreshLayout()
            }
        }
    }

    private fun onPictureTaken() {
        // The camera may report success without writing the file. With no file, nothing is saved.
        if (file?.exists() != true) {
            return
        }

        // Saving runs on the IO dispatcher. The finally block hides the dialog and refreshes on
        // the UI thread whether or not the save worked.
        CoroutineHelper.byIO {
            try {
                showLoadingDialogWithCancel(getString(R.string.wait_please))

                val savedDocument = saveImage()
                if (savedDocument == null) {
                    AppMain.getInstance().logger.warn("ComplaintDocumentsActivity.onActivityResult: savedDocument is null")
                }

                // The counter goes up even when saveImage returned null.
                photoSessionCount++
            } catch (e: Throwable) {
                AppMain.getInstance().logger.exception("ComplaintDocumentsActivity.onActivityResult error: ", e)
            } finally {
                hideProgressDialog()
                runOnUiThread {
                    refreshLayout()
                }
            }
        }
    }

    private fun saveImage(): DocumentModel? {
        try {
            // Copying the property into a local value allows the null check to smart-cast.
            val file = file
            if (file != null) {
                val fileName = file.name
                // Passes the bare file name plus uid, so the stored document carries this
                // session's complaintSid.
                return getDocumentLogic().saveDocWithPath(fileName, uid)
            }
        } catch (e: Throwable) {
            AppMain.getInstance().logger.exception("ComplaintDocumentsActivity.saveImage error: ", e)
        }

        return null
    }

    override fun refreshLayout() {
        super.refreshLayout()

        // Creates the adapter again if it is missing, so notifyDataSetChanged always has a target.
        if (adapter == null) {
            adapter = AddressComplaintDocsAdapter(this)
            activity_documents_list.adapter = adapter
        }

        adapter?.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("uid", uid)
        file?.let { outState.putString("file", it.absolutePath) }
    }

    override fun onResume() {
        // Each resume installs a fresh logic instance before the list refreshes.
        AppLogic.getInstance().currentDocumentLogic = getDocumentLogic()
        refreshLayout()
        super.onResume()
    }

    override fun onBackPressed() {
        // Finds this session's documents the same way submit does, including the same shipment
        // requirement.
        var docs = ComplaintDocumentLogic().getDocs(AppLogic.getInstance().selectedAddress?.shipments?.firstOrNull()?.taskId!!).filter { it.complaintSid == uid }
        AppMain.getInstance().docsDb.removeRange(docs.toTypedArray())
        AppLogic.getInstance().complaintToAcceptByLeader?.files?.clear()
        AppLogic.getInstance().selectedComplaint.files.clear()
        // Goes to TasksActivity instead of the default back behaviour.
        switchScreen(TasksActivity::class.java)
    }

    override fun getDocumentLogic(): AddressComplaintDocumentsLogic {
        return AddressComplaintDocumentsLogic()
    }
}
