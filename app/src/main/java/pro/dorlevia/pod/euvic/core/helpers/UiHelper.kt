/*
 * Static UI utilities for sizing a `ListView` to its content and converting dp to pixels.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.content.res.Resources
import android.widget.ListView

class UiHelper
{
    companion object
    {
        fun stListViewHeightBasedOnItems(listView: ListView): Boolean
        {
            val listAdapter = listView.adapter
            if (listAdapter != null)
            {
                var totalHeight = listView.paddingTop + listView.paddingBottom
                for (i in 0 until listAdapter.count)
                {
                    val listItem = listAdapter.getView(i, null, listView)
                    // Measuring with (0, 0) uses UNSPECIFIED specs, so each row reports its
                    // natural height.
                    listItem.measure(0, 0)
                    totalHeight += listItem.measuredHeight
                }

                val params = listView.layoutParams
                // For example, padding 10, three rows of 50 and a divider of 2 give 10 + 150 + 2·2
                // = 164.
                params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
                listView.layoutParams = params
                listView.requestLayout()

                return true
            }

            return false
        }

        fun dpToPx(dp: Int): Int
        {
            // Uses the system display density and truncates the result: 10 dp at density 2.75
            // gives 27.
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
}
