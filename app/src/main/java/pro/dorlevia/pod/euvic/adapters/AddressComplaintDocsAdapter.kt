/*
 * Shows the complaint documents of the selected address as image rows. The documents are fetched
 * through ComplaintDocumentLogic with the task id of the address's first shipment. The fetch runs
 * once when the adapter is built and again on every notifyDataSetChanged, so callers refresh the
 * list by notifying.
 */
package pro.dorlevia.pod.euvic.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.models.DocumentModel

/**
 * Adapter for complaint documents of the selected address.
 */
class AddressComplaintDocsAdapter(c: Context) : BasicAdapter<DocumentModel>(c) {

	init {
		loadData()
	}

	private fun loadData() {
		// When no address is selected, it has no shipments, or the first task id is null, data is
		// left as it was: empty at first, otherwise the previous documents.
		val taskId = AppLogic.instance.selectedAddress?.shipments?.firstOrNull()?.taskId
		if (taskId != null)
			data = ArrayList(ComplaintDocumentLogic().getDocs(taskId))
	}

	/**
	 * The reload runs before observers are notified, so the list sees the new data and count.
	 */
	override fun notifyDataSetChanged() {
		loadData()
		super.notifyDataSetChanged()
	}

	@SuppressLint("InflateParams")
	override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
		val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val v = layoutInflater.inflate(R.layout.list_item_document, parent, false)
		val item = getItem(position)

		val docImage = v.findViewById<ImageView>(R.id.list_item_document_image)
		// The image is loaded only when the item exists and the layout has the image view.
		if (item != null && docImage != null)
			AppMain.instance.imagesDb.load(item, docImage)

		return v
	}
}
