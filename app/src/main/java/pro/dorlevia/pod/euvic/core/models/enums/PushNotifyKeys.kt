/*
 * Pairs each push-notification kind with its string key. There is no reverse lookup here, so
 * callers match against key, and changing any string changes what it matches.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class PushNotifyKeys(val key: String) {
    NEW_MESSAGE("messages"),
    LOGS("logs"),
    NEW_URL("new_url"),
    FORCE_PLANS("force_plans"),
    FORCE_PACKS("force_packs"),
    FORCE_GPS("forcegps"),
    INTERVALS("force_intervals"),
    DELIVERY("delivery"),
    WARNINGS("warnings"),
    SHIPMENT_VALIDATION("shipmentvalidationimage"),
    PLAN_CHANGED("delivery.plan.changed"),
    DELIVERY_PLAN_BUCKET_CHANGED("delivery.planbucket.changed"),
    DELIVERY_COMPLAINT("DeliveryComplaintPushMsg")
}
