/*
 * Describes one document record tied to an object id, with an optional location and a status that
 * starts at TO_SEND.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.UUID
import pro.dorlevia.pod.euvic.core.models.enums.DocumentObjType
import pro.dorlevia.pod.euvic.core.models.enums.DocumentStatus
import pro.dorlevia.pod.euvic.core.models.enums.DocumentType

class DocumentModel : HawkModel {
    override var deleted: Boolean = false

    var fileDate: String? = null
    var confirmationAttemptId: Long? = null
    var objId: Long = 0
    /**
     * Each instance gets a fresh UUID, so objectId reads document_<sid> and differs between
     * instances unless sid is reassigned.
     */
    var sid: UUID = UUID.randomUUID()
    var imageName: String = ""
    var documentObjType: DocumentObjType = DocumentObjType.SHIPMENT
    var documentType: DocumentType = DocumentType.DOCUMENT
    var lon: Double? = null
    var lat: Double? = null
    var status: DocumentStatus = DocumentStatus.TO_SEND
    var comment: String = ""
    var complaintSid: String = ""
    var additionalId: Long = 0

    override val objectId: String
        get() = "document_$sid"

    /**
     * Each enum is printed twice, first by its name and then by its own toString in parentheses.
     */
    override fun toString(): String { return "Document(sid: $sid, imageName: $imageName, objId: $objId, documentType: ${documentType.name}($documentType), status: ${status.name}($status), confirmationAttemptId: $confirmationAttemptId)" }
}
