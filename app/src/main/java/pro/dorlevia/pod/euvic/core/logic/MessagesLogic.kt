package pro.dorlevia.pod.euvic.core.logic

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.MainActivity
import pro.dorlevia.pod.euvic.activities.MessagesActivity
import pro.dorlevia.pod.euvic.core.api.builders.RequestBuilder
import pro.dorlevia.pod.euvic.core.api.responseModels.MessageResponseItem
import pro.dorlevia.pod.euvic.core.api.sharedModels.MessageFile
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.enums.NotificationsEnums
import pro.dorlevia.pod.euvic.core.events.RefreshLayoutEvent
import pro.dorlevia.pod.euvic.core.helpers.DateHelper.convertCalendarToEuString
import pro.dorlevia.pod.euvic.core.helpers.DateHelper.convertCalendarToLong
import pro.dorlevia.pod.euvic.core.helpers.DateHelper.stringToCalendar
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.MessageDocumentLogic
import pro.dorlevia.pod.euvic.core.models.FileDataModel
import pro.dorlevia.pod.euvic.core.models.MessageModel
import pro.dorlevia.pod.euvic.core.models.UserModel
import pro.dorlevia.pod.euvic.core.models.enums.MessageStatusEnum
import pro.dorlevia.pod.euvic.core.database.items

class MessagesLogic : LogicBase() {
    companion object {
        val instance by lazy {
            Holder.INSTANCE
        }
        @JvmName("instanceOf")
        fun getInstance() = instance
        private var isSending = false
    }

    private object Holder {
        val INSTANCE = MessagesLogic()
    }

    @Synchronized
    fun sendMessages() {
        if (isSending)
            return

        isSending = true
        getMessagesToSend().forEach {
            val request = RequestBuilder.buildMessageRequest(it)
            if (AppMain.api.sendMessage(request) == null) {
                isSending = false
                return
            }
            it.status = MessageStatusEnum.SENT
            appMain.messageDb.save(it)
        }

        isSending = false
    }

    private fun getMessagesToSend(): ArrayList<MessageModel> {
        val list = arrayListOf<MessageModel>()

        try {
            list.addAll(appMain.messageDb.items.filter { it.status == MessageStatusEnum.TO_SEND })

            list.forEach { message ->
                if (message.imagesId.any() && (message.filesData.isEmpty() || message.filesData.any { it.fileName != message.imagesId.firstOrNull() })) {
                    val filename = message.imagesId.first()
                    when (filename.substring(filename.lastIndexOf("."))
                        .uppercase(Locale.getDefault())) {
                        ".PDF" -> message.filesData.add(
                            FileDataModel().apply {
                                content = appMain.filesDb.getBlob(filename)
                                fileName = filename
                            }
                        )
                        ".JPEG", ".JPG", ".PNG", ".BMP" -> message.filesData.add(
                            FileDataModel().apply {
                                content = appMain.imagesDb.getMessageBlob(filename)
                                fileName = filename
                            }
                        )
                    }
                }
            }
        } catch (e: Throwable) {
            appMain.logger.exception("MessageLogic.getMessagesToSend error: ", e)
        }

        return list
    }

    fun countOfNewMessages(): Int {
        return appMain.messageDb.items.count { !it.selfMessage && it.readDateLong == 0L && it.id != 0 }
    }

    private fun convertCalendarToString(c: Calendar): String {
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        return sdf.format(c.time)
    }

    @Synchronized
    fun downloadMessages(userId: Int) {
        try {
            val start = System.currentTimeMillis()
            val messagesLocal = appMain.messageDb.items
            val messageMaxId = messagesLocal.maxByOrNull { it.id }?.id ?: 0

            val response = AppMain.api.downloadMessages(userId, 3, 0L, messageMaxId.toLong()) ?: return
            var maxRemoteId = response.messages.maxByOrNull { it.id }?.id ?: 0

            val messagesRemoteToDelete: ArrayList<MessageModel> = arrayListOf()
            appMain.logger.info("Getting messages: ${response.messages.size}, local max id: $messageMaxId, remote max id: $maxRemoteId");

            // Only process the batch if at least one remote message is not stored locally yet
            if (response.messages.size != 0 && response.messages.any { remoteMessage -> messagesLocal.none { it.id == remoteMessage.id } }) {
                val parser = SimpleDateFormat("MM dd yyyy HH:mm:ss") //jvm date format
                val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss") //app date format

                response.messages.forEach {
                    val message = convertResponseModel(userId, it, parser, formatter)

                    val messageInDb = messagesLocal.firstOrNull { msg ->
                        msg.id == it.id || (msg.senderId == it.senderUserId && msg.message == it.message && msg.id == 0)
                    }

                    if (messageInDb == null) {
                        appMain.messageDb.add(message)
                    } else {
                        messageInDb.id = it.id
                    }
                }
                val currentAct = appMain.getCurrentActivity()
                if ((currentAct is MessagesActivity || currentAct is MainActivity) && !(currentAct.isFinishing)) appMain.getCurrentActivity()?.runOnUiThread {
                    appMain.getCurrentActivity()?.refreshLayout()
                }
                notifyIfNewMessagesReceived()
            }

            appMain.logger.info("Removing original local messages, count:" + messagesRemoteToDelete.size)
            appMain.messageDb.removeRange(messagesRemoteToDelete.toTypedArray())

            val duration = System.currentTimeMillis() - start
            Log.d("RHEN_LOG", "downloadMessages duration: $duration")

            EventBus.getDefault().post(RefreshLayoutEvent())
            notifyIfNewMessagesReceived()
        } catch (e: Throwable) {
            appMain.logger.exception("MessageLogic.downloadMessages error: ", e)
        }
    }

    private fun convertResponseModel(
        userId: Int,
        it: MessageResponseItem,
        parser: SimpleDateFormat,
        formatter: SimpleDateFormat
    ): MessageModel {
        val m = MessageModel()

        m.message = it.message
        m.status = MessageStatusEnum.SENT
        m.selfMessage = it.senderUserId == userId && it.recipientDriverId == 0
        m.author = it.senderDisplayName
        m.id = it.id
        m.readDateLong = if (it.jvmReadDate == "") 0L
        else convertCalendarToLong(stringToCalendar(it.jvmReadDate))

        m.sendDate = formatter.format(parser.parse(it.jvmSendDate))

        m.imagesId = processAttachments(it.files, m.selfMessage)
        return m
    }


    fun notifyIfNewMessagesReceived(context: Context? = null) {
        val ctx = context ?: appMain.applicationContext
        val newMessagesValue = countOfNewMessages()
        appMain.logger.info("notifyIfNewMessagesReceived - $newMessagesValue")
        if (newMessagesValue > 0)
            makeMessageNotification(ctx, newMessagesValue)
        else
            removeMessageNotification(ctx)
    }

    private fun makeMessageNotification(contex: Context, newMessagesValue: Int) {
        try {
            createNotificationChannelIfNeed(contex)

            val notification = buildMessageNotification(contex, newMessagesValue)
            val notificationManager = NotificationManagerCompat.from(appMain.applicationContext)

            notificationManager.notify(
                NotificationsEnums.NEW_MESSAGES_NOTIFICATION.id,
                notification
            )
        } catch (e: Exception) {
            appMain.logger.exception("Error in make messages notification", e)
        }
    }

    private fun removeMessageNotification(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(
            NotificationsEnums.NEW_MESSAGES_NOTIFICATION.id
        )
    }

    private fun createNotificationChannelIfNeed(context: Context) {
        val channelName =
            context.getString(R.string.messages_notification_title, context.getString(R.string.app_name))
        val channel = NotificationChannel(
            NotificationsEnums.NEW_MESSAGES_NOTIFICATION.channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.setShowBadge(true)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun buildMessageNotification(context: Context, newMessagesCount: Int): Notification {
        val messageActivity = Intent(context, MessagesActivity::class.java)
        messageActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            messageActivity,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notificationChannelId = NotificationsEnums.NEW_MESSAGES_NOTIFICATION.channelId

        val name = context.getString(R.string.messages_notification_title, context.getString(R.string.app_name))
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(notificationChannelId, name, importance)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        val builder = NotificationCompat.Builder(context, notificationChannelId).apply {
            setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.tlogo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(
                    context.getString(
                        R.string.messages_notification_message,
                        newMessagesCount
                    )
                )
        }
        return builder.build()
    }

    private fun processAttachments(
        files: ArrayList<MessageFile>,
        selfMessage: Boolean
    ): ArrayList<String> {
        val attachments: ArrayList<String> = arrayListOf()
        val msgDocumentLogic = MessageDocumentLogic()

        files.filter { it.fileSize > 0 }.forEach {
            try {
                val decoded = Base64.decode(it.blob, Base64.DEFAULT)
                val timeStamp = "${it.id}_${it.fileName}"

                when {
                    it.fileType.contains("IMAGE", true) -> {
                        val srcDir = TargetBase.messagesImagesExternalDirectory

                        if (!fileExist("$srcDir/$timeStamp")) {
                            decoded.apply {
                                val options = BitmapFactory.Options().apply {
                                    inPreferredConfig = Bitmap.Config.RGB_565
                                }
                                val img = BitmapFactory.decodeByteArray(
                                    decoded,
                                    0,
                                    size,
                                    options
                                )
                                img?.let { bitmap ->
                                    msgDocumentLogic.saveMsgDocumentPhoto(
                                        bitmap,
                                        timeStamp
                                    )
                                    if (!bitmap.isRecycled)
                                        bitmap.recycle()
                                }
                            }
                        }

                        if (selfMessage)
                            handleParentFile(srcDir, it.fileName)

                        attachments.add(timeStamp)
                    }
                    it.fileType.contains("PDF", true) -> {
                        val srcDir = TargetBase.documentsExternalDirectory

                        if (!fileExist("$srcDir/$timeStamp")) {
                            msgDocumentLogic.saveMsgDocumentFile(decoded, timeStamp)
                        }

                        if (selfMessage)
                            handleParentFile(srcDir, it.fileName)

                        attachments.add(timeStamp)
                    }
                }
            } catch (e: Throwable) {
                appMain.logger.exception("MessageLogic.processAttachments error: ", e)
            }
        }
        return attachments
    }

    private fun fileExist(file: String): Boolean {
        return File(file).exists()
    }

    // Removes the original local copy of a file sent by this user
    private fun handleParentFile(docPath: String, fileName: String) {
        val basePath = File("$docPath/").canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val file = File("$docPath/$fileName").canonicalFile
        if (!file.path.startsWith(prefix))
            return
        if (file.exists())
            file.delete()
    }

    fun buildMessage(message: String): MessageModel {
        val currentUser = sessionLogic.getUser()

        return MessageModel().apply {
            selfMessage = true
            senderId = currentUser.userId
            author = getAuthor(currentUser)
            date = Calendar.getInstance()
            status = MessageStatusEnum.TO_SEND
            this.message = message
            sendDate = convertCalendarToEuString(Calendar.getInstance())
        }
    }

    fun buildAttachmentMessage(documentId: String): MessageModel {
        val currentUser = sessionLogic.getUser()
        return MessageModel().apply {
            selfMessage = true
            senderId = currentUser.userId
            author = getAuthor(currentUser)
            date = Calendar.getInstance()
            status = MessageStatusEnum.TO_SEND
            sendDate = convertCalendarToEuString(Calendar.getInstance())
            imagesId.add(documentId)
        }
    }

    private fun getAuthor(userModel: UserModel): String {
        return if (userModel.firstName.isNotEmpty() && userModel.lastName.isNotEmpty())
            "${userModel.firstName} ${userModel.lastName}"
        else
            userModel.displayName
    }
}
