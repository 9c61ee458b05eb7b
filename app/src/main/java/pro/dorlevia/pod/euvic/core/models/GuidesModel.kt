/*
 * Describes one guide entry with folder and link flags, a parent file id, size and a random string
 * sid.
 */
package pro.dorlevia.pod.euvic.core.models

import java.util.UUID

class GuidesModel : HawkModel {
	override var deleted: Boolean = false

	var id: Long = 0
	var isFolder: Boolean = false
	var isLink: Boolean = false
	var parentFileId: Long = 0
	var size: Long = 0
	var fileName: String = ""
	var type: String = ""
	var description: String = ""
	var name: String = ""
	var linkUrl: String = ""
	/**
	 * This is a string, unlike the UUID sid in DocumentModel, and objectId becomes guide_<sid>.
	 */
	var sid: String = UUID.randomUUID().toString()
	var storeFileId: Int = 0

	override val objectId: String
		get() = "guide_$sid"
	override fun toString(): String { return "Guide(sid: $sid, fileName: $fileName, type: $type, description: $description, id: $id, name: $name)" }
}
