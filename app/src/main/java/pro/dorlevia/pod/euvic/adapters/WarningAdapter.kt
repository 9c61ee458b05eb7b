/*
 * Shows a list of warnings, copied from the constructor's list into data, each row with a date, a
 * title and an optional description. getView picks whether the title or the message fills the
 * title line and styles the row by whether the warning has been read.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.models.WarningModel

class WarningAdapter(context: Context, items: ArrayList<WarningModel>) : BasicAdapter<WarningModel>(context) {

    init {
        loadItems(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val result = layoutInflater.inflate(R.layout.list_item_warning, parent, false)
        // Reads data directly by position, so position must be within data's bounds.
        val `object` = data.get(position)
        KaceViewUtils.findViewById(result, R.id.list_item_warning_date, TextView::class.java).text = `object`.date
        // An empty title moves the message into the title line and hides the description;
        // otherwise the message is parsed as HTML in legacy mode into the description.
        if (`object`.title == "") {
            KaceViewUtils.findViewById(result, R.id.list_item_warning_title, TextView::class.java).text = `object`.message
            KaceViewUtils.findViewById(result, R.id.list_item_warning_description, TextView::class.java).text = ""
            KaceViewUtils.findViewById(result, R.id.list_item_warning_description, TextView::class.java).visibility = View.GONE
        } else {
            KaceViewUtils.findViewById(result, R.id.list_item_warning_title, TextView::class.java).text = `object`.title
            KaceViewUtils.findViewById(result, R.id.list_item_warning_description, TextView::class.java).text = HtmlCompat.fromHtml(`object`.message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // Unread warnings get a red bold title and a bold date and description; read ones are
        // reset to the light black color and the default typeface.
        if (!`object`.isRead) {
            KaceViewUtils.findViewById(result, R.id.list_item_warning_title, TextView::class.java).setTextColor(ContextCompat.getColor(context, R.color.st_red))
            KaceViewUtils.findViewById(result, R.id.list_item_warning_title, TextView::class.java).typeface = Typeface.DEFAULT_BOLD
            KaceViewUtils.findViewById(result, R.id.list_item_warning_date, TextView::class.java).typeface = Typeface.DEFAULT_BOLD
            KaceViewUtils.findViewById(result, R.id.list_item_warning_description, TextView::class.java).typeface = Typeface.DEFAULT_BOLD
        } else {
            KaceViewUtils.findViewById(result, R.id.list_item_warning_title, TextView::class.java).setTextColor(ContextCompat.getColor(context, R.color.st_black_light))
            KaceViewUtils.findViewById(result, R.id.list_item_warning_title, TextView::class.java).typeface = Typeface.DEFAULT
            KaceViewUtils.findViewById(result, R.id.list_item_warning_date, TextView::class.java).typeface = Typeface.DEFAULT
            KaceViewUtils.findViewById(result, R.id.list_item_warning_description, TextView::class.java).typeface = Typeface.DEFAULT
        }
        // The date line ends up showing saveDate, replacing the date text set above.
        KaceViewUtils.findViewById(result, R.id.list_item_warning_date, TextView::class.java).text = `object`.saveDate
        return result
    }

    /**
     * Clears data before copying, so items replaces any rows; later changes to the caller's list
     * are not seen.
     */
    private fun loadItems(items: ArrayList<WarningModel>) {
        data.clear()
        data.addAll(items)
    }
}
