/*
 * Complaint entry whose complaints list nests child entries, forming a tree.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.ArrayList

class ComplaintData {
    var dictId: Long = 0
    var dictKeyId = 0
    var type = 0
    var withPhotoAndComment = false
    var code = ""
    var description = ""
    var complaints = ArrayList<ComplaintData>()
}
