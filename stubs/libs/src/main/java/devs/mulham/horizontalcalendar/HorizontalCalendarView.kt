// Stands in for devs.mulham.horizontalcalendar.HorizontalCalendarView from the HorizontalCalendar library, which no
// registry serves: the view a layout declares, here a scrolling strip of day cells of which one is selected.
package devs.mulham.horizontalcalendar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HorizontalCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private val strip = LinearLayout(context)
    private var datesOnScreen = 1
    private var selected = -1
    private var scrollToSelected = false

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** One cell per day, each a datesOnScreen-th of the width; a tap selects the cell and calls onPick with its position. */
    internal fun showDays(days: List<Calendar>, datesOnScreen: Int, selected: Int, onPick: (Int) -> Unit) {
        this.datesOnScreen = datesOnScreen.coerceAtLeast(1)
        strip.removeAllViews()
        val weekday = SimpleDateFormat("EEE", Locale.getDefault())
        val date = SimpleDateFormat("d MMM", Locale.getDefault())
        val padding = (8 * resources.displayMetrics.density).toInt()
        days.forEachIndexed { position, day ->
            val cell = TextView(context)
            cell.text = weekday.format(day.time) + "\n" + date.format(day.time)
            cell.gravity = Gravity.CENTER
            cell.setPadding(padding, padding, padding, padding)
            cell.setOnClickListener {
                select(position)
                onPick(position)
            }
            strip.addView(cell, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        select(selected)
    }

    private fun select(position: Int) {
        selected = position
        for (i in 0 until strip.childCount) {
            val cell = strip.getChildAt(i) as TextView
            // Selected: white on dark blue; the others: near-black on light grey.
            cell.setBackgroundColor(if (i == position) SELECTED_BACKGROUND else BACKGROUND)
            cell.setTextColor(if (i == position) Color.WHITE else TEXT)
        }
        scrollToSelected = true
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cellWidth = MeasureSpec.getSize(widthMeasureSpec) / datesOnScreen
        if (cellWidth > 0) {
            for (i in 0 until strip.childCount) {
                strip.getChildAt(i).layoutParams.width = cellWidth
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (scrollToSelected && selected in 0 until strip.childCount) {
            // Centres the selected day; scrollTo keeps the strip within its ends.
            val cell = strip.getChildAt(selected)
            scrollTo(cell.left - (width - cell.width) / 2, 0)
            scrollToSelected = false
        }
    }

    private companion object {
        val SELECTED_BACKGROUND = Color.rgb(0x15, 0x65, 0xC0)
        val BACKGROUND = Color.rgb(0xEE, 0xEE, 0xEE)
        val TEXT = Color.rgb(0x21, 0x21, 0x21)
    }
}
