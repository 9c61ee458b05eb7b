package pro.dorlevia.pod.euvic.adapters

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import pro.dorlevia.pod.euvic.AppMain

/**
 * LinearLayoutManager for the plan and task lists, whose data is replaced while a layout pass may
 * be running. RecyclerView then throws IndexOutOfBoundsException ("Inconsistency detected") from
 * onLayoutChildren. Here that pass is logged and skipped; the next notify lays the list out again.
 */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            AppMain.instance.logger.exception("WrapContentLinearLayoutManager.onLayoutChildren error: ", e)
        }
    }
}
