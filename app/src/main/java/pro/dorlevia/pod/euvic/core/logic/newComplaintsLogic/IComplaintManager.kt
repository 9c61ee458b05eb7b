/*
 * Declares how a complaint manager processes a code with a note, picks the logic for a code, and
 * lists complaint items.
 */
package pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic

import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.INewComplaintLogic
import pro.dorlevia.pod.euvic.core.models.ComplaintData

interface IComplaintManager {
    fun processComplaint(complaintCode: String, note: String)
    fun resolveComplaintLogic(complaintCode: String): INewComplaintLogic
    fun loadComplaintItems(): List<ComplaintData>
}
