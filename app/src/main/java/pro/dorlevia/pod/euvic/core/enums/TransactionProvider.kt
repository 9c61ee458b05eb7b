/*
 * Lists the two transaction providers, TPAY and SOFT_POS, as plain constants.
 */
package pro.dorlevia.pod.euvic.core.enums

enum class TransactionProvider {
    TPAY, SOFT_POS
}
