// Stands in for devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener from the HorizontalCalendar library,
// which no registry serves: what a screen hands to HorizontalCalendar.setCalendarListener.
package devs.mulham.horizontalcalendar.utils

import java.util.Calendar

abstract class HorizontalCalendarListener {

    /** Called when the user picks a day: that day (a copy) and its position in the range, the first day being 0. */
    abstract fun onDateSelected(date: Calendar?, position: Int)
}
