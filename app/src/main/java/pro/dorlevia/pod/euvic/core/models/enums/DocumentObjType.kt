/*
 * Document object types with integer codes 0, 3 and 4 only.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class DocumentObjType(val value: Int) {
    SHIPMENT(0),
    MSG_PHOTO(3),
    MSG_PDF(4)
}
