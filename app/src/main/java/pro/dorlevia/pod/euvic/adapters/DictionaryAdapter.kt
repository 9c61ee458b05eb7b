/*
 * Lists dictionary entries as single text rows for an AdapterView and highlights the row whose
 * index matches the base adapter's selected index. Items are copied into the inherited data list
 * once, at construction, and getView builds each row from that list.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.api.responseModels.DictionaryItemDto

class DictionaryAdapter(context: Context, items: List<DictionaryItemDto>) : BasicAdapter<DictionaryItemDto>(context) {

	init {
		data.addAll(items)
	}

	/**
	 * Inflates a new row on every call and ignores preView, so no view is reused.
	 */
	override fun getView(index: Int, preView: View?, parent: ViewGroup): View {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		var convertView = inflater.inflate(R.layout.list_item_complaint, parent, false)

		val dto = data[index]

		convertView.findViewById<TextView>(R.id.list_item_complaint_text).text = dto.title
		// The padding is read before the background is swapped and restored afterwards, because
		// setting a background drawable can replace the view's padding with the drawable's.
		val padBot = convertView.findViewById<TextView>(R.id.list_item_complaint_text).paddingBottom
		val padLeft = convertView.findViewById<TextView>(R.id.list_item_complaint_text).paddingLeft
		val padTop = convertView.findViewById<TextView>(R.id.list_item_complaint_text).paddingTop
		val padRight = convertView.findViewById<TextView>(R.id.list_item_complaint_text).paddingRight
		if (selectedItemIndex == index) {
			convertView.findViewById<TextView>(R.id.list_item_complaint_text).setBackgroundResource(R.drawable.rbox_blue)
		} else {
			convertView.findViewById<TextView>(R.id.list_item_complaint_text).setBackgroundResource(R.drawable.rbox_white)
		}
		convertView.findViewById<TextView>(R.id.list_item_complaint_text).setPadding(padLeft, padTop, padRight, padBot)

		return convertView
	}

}
