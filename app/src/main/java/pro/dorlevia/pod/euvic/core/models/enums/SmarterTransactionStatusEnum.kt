/*
 * Payment transaction states stored as integer codes.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class SmarterTransactionStatusEnum(val status: Int) {
    INITIAL(0),
    PAYMENT_STARTED(1),
    SUCCESS(2),
    ERROR(3),
    CHARGEBACK(4),
    NOT_FOUND(5),
    CANCELED(6),
    UNKNOWN(7);

    companion object {

        /**
         * True only for 0 and 1. Any other value, listed or not, such as 7 or 42, gives false.
         */
        fun isProcessing(status: Int): Boolean =
                status == INITIAL.status ||
                        status == PAYMENT_STARTED.status
    }
}
