/*
 * Event value holding one barcode string; equality compares that string.
 */
package pro.dorlevia.pod.euvic.core.events

data class BarcodeEvent(val barcode: String)
