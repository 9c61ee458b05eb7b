package pro.dorlevia.pod.euvic.adapters

import android.content.Context
import android.widget.BaseAdapter

/**
 * Basic adapter that can store any data type.
 */
abstract class BasicAdapter<T>(val context: Context) : BaseAdapter() {
	/** Stored data. */
	var data: ArrayList<T> = arrayListOf()

	/** Selected item index. */
	var selectedItemIndex: Int = -1

	/**
	 * Get selected item in list.
	 */
	open fun selectedItem(): T = data[selectedItemIndex]

	/**
	 * Count stored items.
	 */
	override fun getCount(): Int {
		return data.count()
	}

	/**
	 * Get item by position.
	 */
	override fun getItem(position: Int): T? = data.getOrNull(position)

	/**
	 * Set new list of items and notify list view about changes.
	 */
	open fun setItems(items: List<T>) {
		// The content is replaced in place, so the same list object stays in data.
		data.clear()
		data.addAll(items)
		notifyDataSetChanged()
	}

	/**
	 * Get item id position in list.
	 */
	override fun getItemId(position: Int): Long {
		// Ids equal positions, so they change whenever items move.
		return position.toLong()
	}
}
