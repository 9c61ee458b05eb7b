/*
 * Turns an Int of hundredths into a two-decimal BigDecimal: 1234 becomes 12.34.
 */
package pro.dorlevia.pod.euvic.core.helpers

import java.math.BigDecimal
import java.math.RoundingMode

object CashFormatter {
    fun formatCash(cash: Int): BigDecimal {
        return BigDecimal((cash / 100.0).toString())
            .setScale(2, RoundingMode.HALF_EVEN)
    }
}
