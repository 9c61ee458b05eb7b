package pro.dorlevia.pod.euvic.core.filters

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an EditText hold only whole numbers from min to max, both included, and the values between 0
 * and the range that the user types on the way to one. An edit that would leave another value is
 * dropped, and the field keeps its previous text. An empty field (or a lone minus when min is
 * negative) is allowed so the user can type a new value.
 */
class MinMaxValueFilter(private val min: Int, private val max: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The text the field would hold after this edit. Example: dest "12", typing "5" at the
        // end gives "125".
        val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        if (result.isEmpty() || (result == "-" && min < 0)) return null

        val value = result.toIntOrNull() ?: return ""
        // null keeps the edit as typed, "" drops it. A value between 0 and the range is kept, as the
        // user may still be typing: "1" on the way to 15 with min 10, "-1" to -15 with max -10.
        return if (value in min..max || value in 0 until min || value in (max + 1)..0) null else ""
    }
}
