/*
 * Fixed notification ids, each with the channel name and channel id it uses.
 */
package pro.dorlevia.pod.euvic.core.enums

enum class NotificationsEnums(val id: Int, val channelName: String, val channelId: String) {
    NEW_MESSAGES_NOTIFICATION(3214, "Messages", "sa_messages_channel"),
    SERVICE_NOTIFICATION(999, "Sync service", "smarterpod"),
    LOCATION_NOTIFICATION(62012, "", "sa_location_channel")
}
