/*
 * Backs a spinner with the given ApiUrl list instead of ArrayAdapter's own storage, overriding
 * both getCount and getItem. Builds whose DeviceHelper.version contains "test" see every entry.
 * Other builds see only entries with nonDebugVisible set. The closed row and the drop-down row use
 * the same layout and binding.
 */
package pro.dorlevia.pod.euvic.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.config.ApiUrl
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper

/**
 * Adapter for api urls list.
 */
class ApiUrlAdapter(context: ActivityBase, val layout: Int, private val apiList: List<ApiUrl>) : ArrayAdapter<ApiUrl>(context, layout) {
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val row = convertView
		return getRow(row, parent, position)
	}

	private fun getRow(convertView: View?, parent: ViewGroup, position: Int): View {
		// Reuses the recycled row when one is given and inflates the constructor's layout
		// otherwise.
		val row = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)

		val item = getItem(position)

		val txtName = row.findViewById<TextView>(R.id.list_item_apiurls_api_name)

		// The safe calls leave a row blank when the layout lacks these ids.
		txtName?.text = item.title

		val txtTime = row.findViewById<TextView>(R.id.list_item_apiurls_api_url)
		txtTime?.text = item.url

		return row
	}

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
		return getRow(convertView, parent, position)
	}

	override fun getItem(position: Int): ApiUrl {
		if (DeviceHelper.version.contains("test"))
			return apiList[position]
		else
			return (apiList.filter { it.nonDebugVisible })[position]
	}

	override fun getCount(): Int {
		// Must apply the same filter as getItem, or positions would run past the filtered list.
		if (DeviceHelper.version.contains("test"))
			return apiList.count()
		else
			return apiList.count { it.nonDebugVisible }
	}
}
