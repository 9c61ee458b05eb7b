/*
 * Shows guide entries, which may be files or folders, as rows with a name and description for an
 * AdapterView. The items passed in replace the inherited data list at construction, and getView
 * reads them back by position.
 */
package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.models.GuidesModel

class GuidesAdapter(c: Context, items: ArrayList<GuidesModel>) : BasicAdapter<GuidesModel>(c) {

	init {
		loadData(items)
	}

	private fun loadData(items: ArrayList<GuidesModel>) {
		data.clear()
		data.addAll(items)
	}

	/**
	 * Inflates a fresh row on every call and ignores preView.
	 */
	override fun getView(position: Int, preView: View?, parent: ViewGroup): View {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		var convertView = inflater.inflate(R.layout.list_item_guide, parent, false)
		val item = getItem(position)

		// If getItem returns null, the row is returned unfilled.
		if (item == null) {
			return convertView
		}

		// Fill Data
		convertView.findViewById<TextView>(R.id.list_item_guide_file_name).text = item.name
		convertView.findViewById<TextView>(R.id.list_item_guide_description).text = item.description
		// The folder-count field is blanked. It stays visible as an empty slot for folders and is
		// removed from the layout for files.
		convertView.findViewById<TextView>(R.id.list_item_guide_folder_count).text = ""

		if (item.isFolder) {
			convertView.findViewById<TextView>(R.id.list_item_guide_folder_count).visibility = View.VISIBLE
		} else {
			convertView.findViewById<TextView>(R.id.list_item_guide_folder_count).visibility = View.GONE
		}

		return convertView
	}

}
