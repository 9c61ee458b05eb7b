/*
 * Status kinds stored as integer codes 0 to 10, which from reads back.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class StatusType(val status: Int) {
    DEFAULT(0),
    REVEICE_CONFIRMATION(1),
    SYNC_STATUS_DELIVERIES(2),
    FCM_TOKEN(3),
    DOWNLOAD_CONFIRMATION(4),
    SYNC_STATUS_DELIVERIES_ONLY(5),
    STATUS_SYNC(6),
	UN_PIN_TEMP_RANGE(7),
	PIN_TEMP_RANGE(8),
	UPDATE_TEMP_RANGE_STATE(9),
    NO_DATA(10);

    companion object {
        /**
         * Throws NoSuchElementException for any code outside 0 to 10, for example 11.
         */
        fun from(value: Int): StatusType = StatusType.values().first { it.status == value }
    }
}
