/*
 * Builds an ongoing, service-category notification with an indeterminate progress bar, using the
 * application context from the AppMain singleton. Reading syncNotification or calling
 * getSyncNotification builds a fresh Notification each time. Before building, initChannel
 * registers the channel through createNotificationChannel, and the builder then uses the id that
 * comes back.
 */
package pro.dorlevia.pod.euvic.core.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color

import androidx.core.app.NotificationCompat

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R

/**
 * Posting again with this same ID replaces the shown notification instead of adding another.
 */
const val SYNC_NOTIFICATION_ID = 2115009
private const val channelId = "smarterpod"
private const val channelName = "Sync service"

/**
 * Without this name, the property's Java getter would be getSyncNotification() and clash with the
 * function of the same name.
 */
@get:JvmName("syncNotificationValue")
val syncNotification: Notification
    get() = getSyncNotification()

fun getSyncNotification(): Notification {
    val context: Context = AppMain.getInstance().applicationContext

    // The channel is registered before building so that the builder refers to an existing channel.
    val channelId = initChannel(context)
    val notificationBuilder = NotificationCompat.Builder(context, channelId)

    val notificationBuild: Notification = notificationBuilder
        .setOngoing(true)
        .setSmallIcon(R.mipmap.tlogo)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(Notification.CATEGORY_SERVICE)
        .setContentTitle(context.getString(R.string.app_name))
        .setTicker(context.getString(R.string.app_name) + " SYNC")
        .setContentText(context.getString(R.string.data_sync))
        .setProgress(100, 0, true)
        .build()

    return notificationBuild
}

private fun initChannel(context: Context): String {
    return createNotificationChannel(context)
}

private fun createNotificationChannel(context: Context): String {
    val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
    chan.lightColor = Color.BLUE
    // On a secure lock screen, only a redacted version of the notification is shown.
    chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Repeating this on every call does no harm: an existing channel keeps its importance, and
    // only its name can change.
    manager.createNotificationChannel(chan)
    // The builder takes this returned id, so it always matches the channel that was registered.
    return channelId
}
