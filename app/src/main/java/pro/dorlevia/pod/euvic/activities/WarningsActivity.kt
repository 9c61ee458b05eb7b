/*
 * Lists the warnings for one day chosen on a horizontal calendar and opens WarningActivity for a
 * tapped entry. Choosing a date stores it as the user's selectedDate, shows a loading dialog and
 * rebuilds the list. onResume also rebuilds the list, so it is refreshed on returning from
 * WarningActivity. The rebuild always runs on the UI thread and closes open dialogs when done.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import devs.mulham.horizontalcalendar.HorizontalCalendar
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_warnings.*
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.WarningAdapter
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.WarningsLogic
import pro.dorlevia.pod.euvic.core.models.WarningModel

@Suppress("DEPRECATION")
class WarningsActivity : ActivityBase() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_warnings)
        onCreated()
        val mainWarnings = getString(R.string.main_warnings)
        title = mainWarnings
        
        createCalendarView()

        calendar?.setCalendarListener(CalendarListener(this))
    }

    override fun onResume() {
        super.onResume()

        refreshLayout()
    }

    override fun createCalendarView() {
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.DAY_OF_MONTH, -3)

        // Each time the calendar is created, the selection is reset to now, so the list starts at
        // today.
        AppLogic.instance.sessionLogic.user.selectedDate = Calendar.getInstance()

        val endDate = Calendar.getInstance()
        val day = endDate.get(Calendar.DAY_OF_MONTH)
        // The end day is the month's maximum day minus today plus one, placed in the next month.
        // On the 10th of a 30-day month it becomes the 21st of the following month. In December, a
        // month value of 12 rolls into January under Calendar's default lenient mode.
        endDate[Calendar.DAY_OF_MONTH] = endDate.getActualMaximum(Calendar.DAY_OF_MONTH) - day + 1
        endDate[Calendar.MONTH] = endDate[Calendar.MONTH] + 1

        calendar = HorizontalCalendar.Builder(this, R.id.activity_warnings_calendar)
                .range(startDate, endDate)
                .datesNumberOnScreen(5)
                .build()

        activity_warnings_calendar.visibility = View.VISIBLE
    }

    private class CalendarListener(val activity: ActivityBase) : HorizontalCalendarListener() {

        override fun onDateSelected(date: Calendar?, position: Int) {
            // A null date is treated as the current moment.
            AppLogic.instance.sessionLogic.user.selectedDate = date ?: Calendar.getInstance()

            val waitPlease = activity.getString(R.string.wait_please)
            activity.showLoadingDialog(waitPlease)
            activity.refreshLayout()
        }
    }

    
    private fun showDetails(selected: WarningModel) {
        AppLogic.instance.selectedWarning = selected
        switchScreen(WarningActivity::class.java)
    }

    override fun refreshLayout() {
        runOnUiThread {
            runRefreshLayout()
        }
    }

    private fun runRefreshLayout() {
        val todayItems = WarningsLogic.INSTANCE.getDailyMessages(AppLogic.instance.sessionLogic.user.selectedDate)

        // Items are ordered by saveDate, newest first.
        val adapter = WarningAdapter(this, ArrayList(todayItems.sortedByDescending { it.saveDate }))
        activity_warnings_list.adapter = adapter
        activity_warnings_list.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            val item = adapter.getItem(i)
            if (item != null) showDetails(item)
        }

        clearDialogs()

        super.refreshLayout()
    }
}
