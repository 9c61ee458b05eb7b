/*
 * Lists complaint comments as text rows, one per item given to the constructor. A tapped comment
 * is passed to the hosting Context when that Context implements OnClickListener. The listener is
 * looked up lazily on the first tap, so a Context without that interface leaves taps doing
 * nothing.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.events.OnClickListener
import pro.dorlevia.pod.euvic.core.models.ComplaintComment

class ComplaintCommentsAdapter(context: Context, items: List<ComplaintComment>) : BasicAdapter<ComplaintComment>(context) {
    private val clickListener by lazy {
        context as? OnClickListener<ComplaintComment>
    }

    init {
        data = ArrayList<ComplaintComment>(items)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = inflater.inflate(R.layout.list_item_complaint_data, parent, false)

        val item: ComplaintComment? = getItem(position)

        convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).text = item?.description ?: ""

        // Padding is captured and set back on the button. The row uses the same layout as the
        // complaint list.
        val bottomPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingBottom
        val topPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingTop
        val leftPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingLeft
        val rightPadding = convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).paddingRight

        // The whole row takes the tap, and a null item makes the tap a no-op.
        convertView.setOnClickListener(View.OnClickListener {
            if (item != null) clickListener?.onClick(item)
        })

        convertView.findViewById<TextView>(R.id.list_item_complaint_data_button).setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

        return convertView
    }
}
