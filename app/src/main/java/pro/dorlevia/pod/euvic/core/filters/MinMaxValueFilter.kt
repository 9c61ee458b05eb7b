package pro.dorlevia.pod.euvic.core.filters

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an EditText hold only whole numbers from min to max, both included. An edit that would
 * leave another value is dropped, and the field keeps its previous text. An empty field is allowed
 * so the user can delete the value and type a new one.
 */
class MinMaxValueFilter(private val min: Int, private val max: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The text the field would hold after this edit. Example: dest "12", typing "5" at the
        // end gives "125".
        val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null

        val value = result.toIntOrNull() ?: return ""
        // null keeps the edit as typed, "" drops it.
        return if (value in min..max) null else ""
    }
}
