// Stands in for devs.mulham.horizontalcalendar.HorizontalCalendar from the HorizontalCalendar library, which no
// registry serves: fills a HorizontalCalendarView in an activity's layout with a range of days and reports the day
// picked.
package devs.mulham.horizontalcalendar

import android.app.Activity
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener
import java.util.Calendar

class HorizontalCalendar private constructor(view: HorizontalCalendarView, private val days: List<Calendar>, datesOnScreen: Int) {

    private var listener: HorizontalCalendarListener? = null

    init {
        val today = dayOf(Calendar.getInstance())
        val selected = days.indexOfFirst { it.timeInMillis == today.timeInMillis }.coerceAtLeast(0)
        view.showDays(days, datesOnScreen, selected) { position ->
            listener?.onDateSelected(days[position].clone() as Calendar, position)
        }
    }

    fun setCalendarListener(listener: HorizontalCalendarListener?) {
        this.listener = listener
    }

    /** Starts on the activity whose layout holds the HorizontalCalendarView with id viewId. */
    class Builder(private val activity: Activity, private val viewId: Int) {
        private lateinit var startDate: Calendar
        private lateinit var endDate: Calendar
        private var datesOnScreen = 5

        /** The first and last day shown, both included; their times of day are ignored. */
        fun range(startDate: Calendar, endDate: Calendar): Builder {
            this.startDate = startDate
            this.endDate = endDate
            return this
        }

        /** How many days fit the view's width at once. */
        fun datesNumberOnScreen(size: Int): Builder {
            datesOnScreen = size
            return this
        }

        /** Shows the range in the view with today (or else the first day) selected. */
        fun build(): HorizontalCalendar {
            val view = activity.findViewById<HorizontalCalendarView>(viewId)
                ?: throw IllegalStateException("No HorizontalCalendarView with id $viewId in the activity's layout")
            val days = ArrayList<Calendar>()
            val day = dayOf(startDate)
            val last = dayOf(endDate)
            while (!day.after(last)) {
                days.add(day.clone() as Calendar)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            return HorizontalCalendar(view, days, datesOnScreen)
        }
    }

    private companion object {
        /** A copy of date at midnight. */
        fun dayOf(date: Calendar): Calendar = (date.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
