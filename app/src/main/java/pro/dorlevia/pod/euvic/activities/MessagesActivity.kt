/*
 * Runs the chat screen. It lists messages from the message database, sends typed messages and
 * attaches camera photos as documents. onCreate binds the views, and each onResume or
 * refreshLayout reloads the list on a coroutine. That reload first marks unread incoming messages
 * as read on the IO dispatcher, then rebuilds the adapter on the main thread. Sending a message or
 * saving a photo writes to local storage, refreshes the list and starts a background sync. The
 * photo file path is kept across activity recreation through the saved instance state, so the
 * camera result can still find it.
 */
package pro.dorlevia.pod.euvic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.FileProvider
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_messages.*
import kotlinx.android.synthetic.main.header.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.MessagesAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.MessagesLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.SyncLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.IDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.MessageDocumentLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel
import pro.dorlevia.pod.euvic.core.models.MessageModel
import pro.dorlevia.pod.euvic.core.database.items

class MessagesActivity : ActivityBase() {

    lateinit var adapter: MessagesAdapter
    /**
     * Target file for the latest camera capture, read later by onActivityResult and saveImage.
     */
    var file: File? = null
    private var fileUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity may be recreated while the camera app is open, and restoring the path here
        // keeps onActivityResult from seeing a null file.
        savedInstanceState?.getString(KEY_PHOTO_FILE)?.let { file = File(it) }
        val content = R.layout.activity_messages
        setContentView(content)

        onCreated()

        setTitle(getString(R.string.main_messages))

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(activity_messages_message_input.windowToken, 0)

        //show chat:
        adapter = MessagesAdapter(this, AppMain.getInstance().messageDb.items)

        activity_messages_list.adapter = adapter

        activity_messages_send_button.setOnClickListener {
            addMsg()
        }

        header_additional_button_1.visibility = View.VISIBLE
        header_additional_button_1.setImageResource(R.drawable.ic_add_photo)
        header_additional_button_1.setOnClickListener {
            AppLogic.getInstance().backToMsg = true
            takePhoto()
        }

        // saveImage reads currentDocumentLogic, so it must be set here before any camera result
        // arrives.
        AppLogic.getInstance().currentDocumentLogic = getDocumentLogic()
    }

    override fun refreshLayout() {
        // Failures are only logged, so a broken refresh leaves the old list on screen instead of
        // crashing.
        ioContext.launch {
            try {
                runRefreshLayout()
            } catch (t: Throwable) {
                AppMain.getInstance().logger.exception("MessagesActivity.refreshLayout error: ", t)
            }
        }
    }

    private fun takePhoto() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The name comes from the current millisecond count, so photos taken at different
        // milliseconds get distinct files.
        val photoFile = File(TargetBase.messagesImagesExternalDirectory, System.currentTimeMillis().toString() + ".jpg")
        file = photoFile

        // The camera app receives a content URI from FileProvider instead of a raw file path.
        fileUri = FileProvider.getUriForFile(this, "pro.dorlevia.pod.euvic.provider", photoFile)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
    }


    // Marks unread incoming messages as read and registers their read status
    private suspend fun fetchMessages(): List<MessageModel> = withContext(Dispatchers.IO) {
            val data = AppMain.getInstance().messageDb.items.toList()
            // A message counts as unread when it is incoming (not selfMessage) and its
            // readDateLong is still zero.
            val unread = data.filter { it -> !it.selfMessage && it.readDateLong == 0.toLong() }

            unread.forEach {
                val now = Calendar.getInstance()
                // Each message gets its own read time, taken when its turn in the loop comes.
                it.readDateLong = DateHelper.convertCalendarToLong(now)

                AppMain.getInstance().messageDb.save(it)
            }

            if (unread.any())
                unread.forEach {
                    // One read status is registered per message id, only after all the local saves
                    // are done.
                    StatusManager.registerStatus(StatusLogic.getInstance().buildMessageReaded(it.id))
                }

            data
        }

    /**
     * This runs on Main because it replaces the adapter and scrolls the list, while fetchMessages
     * switches to IO for its database work.
     */
    private suspend fun runRefreshLayout() = withContext(Dispatchers.Main) {
        //show chat:
        val data = fetchMessages()
        this@MessagesActivity.adapter = MessagesAdapter(this@MessagesActivity, data)

        activity_messages_list.adapter = this@MessagesActivity.adapter
        // Selecting the last position scrolls the list to the newest message.
        activity_messages_list.setSelection(activity_messages_list.count - 1)
    }

    override fun onBackPressed() {
        // Back always opens MainActivity instead of simply finishing this screen.
        switchScreen(MainActivity::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful camera result is handled here; any other result goes to super and a
        // refresh.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // If the camera wrote no file, for example after a cancel, nothing is saved and no
            // refresh is run.
            if (file?.exists() == true) {
                CoroutineHelper.byIO {
                    try {
                        showLoadingDialogWithCancel(getString(R.string.wait_please))

                        val savedDocument = saveImage()
                        if (savedDocument == null) {
                            AppMain.getInstance().logger.warn("ComplaintDocumentsActivity.onActivityResult: savedDocument is null")
                        }
                    } catch (t: Throwable) {
                        AppMain.getInstance().logger.exception("ComplaintDocumentsActivity.onActivityResult error: ", t)
                    } finally {
                        // The finally block hides the dialog and refreshes and syncs on the UI
                        // thread, whether the save worked, returned null or threw.
                        hideProgressDialog()

                        runOnUiThread {
                            refreshLayout()
                            syncMessages()
                        }
                    }
                }
            }

            // Returning here skips the super call and the refresh below, since the finally block
            // already did that work.
            return
        }

        super.onActivityResult(requestCode, resultCode, data)

        runOnUiThread {
            refreshLayout()
        }
    }

    /**
     * Returns null when there is no photo file or no document logic, or when saving throws; the
     * exception is logged.
     */
    private fun saveImage(): DocumentModel?{
        try {
            val documentLogic = AppLogic.getInstance().currentDocumentLogic
            var document: DocumentModel? = null
            val fileName = file?.name

            if (fileName != null && documentLogic != null) {
                // Only the file name is passed; the document logic is left to work out the full
                // location.
                document = documentLogic.saveDocumentWithPath(fileName)
            }

            return document
        } catch (t: Throwable) {
            AppMain.getInstance().logger.exception("ComplaintDocumentsActivity.saveImage error: ", t)
        }

        return null;
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This stores the path that onCreate restores under the same key.
        file?.let { outState.putString(KEY_PHOTO_FILE, it.absolutePath) }
    }

    override fun getDocumentLogic() :IDocumentLogic {
        return MessageDocumentLogic()
    }

    override fun onResume() {
        // Refreshing on every resume also marks messages as read whenever the screen comes back
        // into view.
        refreshLayout()

        super.onResume()
    }
    private fun addMsg() {
        try {
            // Input that is blank or only whitespace is ignored, but a message that is sent keeps
            // its untrimmed text.
            if (activity_messages_message_input.text.toString().trim() == "")
                return

            val messageBody = activity_messages_message_input.text.toString()

            activity_messages_message_input.setText("", TextView.BufferType.EDITABLE)

            val messageModel = MessagesLogic.getInstance().buildMessage(messageBody)
            // The message is stored locally first, so the refresh shows it before the sync has
            // sent it.
            AppMain.getInstance().messageDb.add(messageModel)

            refreshLayout()
            syncMessages()
        } catch (t: Throwable) {
            AppMain.getInstance().logger.exception("MessagesActivity add message error: ", t)
        }
    }

    private fun syncMessages() {
         // sendMessages runs first, then syncFiles, both on an IO thread; the results and errors
         // are thrown away and no disposable is kept.
         Single.fromCallable{ MessagesLogic.getInstance().sendMessages() }
        .flatMap { Single.fromCallable { SyncLogic.syncFiles() } }
        .subscribeOn(Schedulers.io())
        .subscribe({
            // result is ignored
        }, {
            // errors are ignored
        })
    }

    companion object {
        /**
         * This request code ties the camera result back to this screen's onActivityResult.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 333
        private const val KEY_PHOTO_FILE = "photo_file"
    }
}
