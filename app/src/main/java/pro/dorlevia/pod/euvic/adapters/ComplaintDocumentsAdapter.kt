/*
 * Shows images of the complaint documents stored for the selected package, limited to the given
 * file names. Report-type documents are framed in green. Data is loaded once in the constructor;
 * with no selected address or package, data is left untouched. Loading each row's picture is
 * handed to AppMain's imagesDb, which fills the row's ImageView.
 */
package pro.dorlevia.pod.euvic.adapters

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
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

class ComplaintDocumentsAdapter(c: Context, complaintFiles: List<String>) : BasicAdapter<DocumentModel>(c) {

    init {
        loadData(complaintFiles)
    }

    /**
     * With the default empty list no document passes, since a document is kept only when its
     * imageName is in complaintFiles.
     */
    private fun loadData(complaintFiles: List<String> = emptyList()) {
        val address = AppLogic.instance.selectedAddress ?: return

        val selectedPack = AppLogic.instance.selectedPack ?: return

        if (AppLogic.instance.selectedPack == null) {
            return
        }

        // Pickup-type addresses keep their documents under the pickup task
        val am = listOf<DeliveryAddressType>(DeliveryAddressType.PICKUP, DeliveryAddressType.PICKUP_CLIENT, DeliveryAddressType.DIRECT_PICKUP).map { it.type }
        // For example, a PICKUP_CLIENT address reads documents from selectedPack.pickUpTaskId, and
        // any other type reads them from deliveryTaskId.
        val taskId = if (am.contains(address.addressType)) selectedPack.pickUpTaskId else selectedPack.deliveryTaskId
        // Of the task's documents, keeps those whose additionalId is this package's id and whose
        // imageName is among complaintFiles.
        val items = ComplaintDocumentLogic().getDocs(taskId)
                .filter { it.additionalId == selectedPack.id && complaintFiles.contains(it.imageName)}
        data = ArrayList(items)
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = inflater.inflate(R.layout.list_item_document, parent, false)

        val item: DocumentModel? = getItem(index)

        if (item != null) {
            // The image is loaded only when the inflated layout contains the image view.
            if (convertView.findViewById<ImageView>(R.id.list_item_document_image) != null) {
                AppMain.instance.imagesDb.load(item, convertView.findViewById<ImageView>(R.id.list_item_document_image))
            }

            // Non-report rows keep the layout's own background.
            if (item.documentType == DocumentType.REPORT) {
                convertView.setBackgroundResource(R.drawable.box_green)
            }
        }

        return convertView
    }
}
