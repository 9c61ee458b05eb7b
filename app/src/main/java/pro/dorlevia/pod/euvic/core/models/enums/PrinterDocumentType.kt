/*
 * Kinds of printable document; the empty parentheses on two entries change nothing.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class PrinterDocumentType {
    PackageLabel(),
    NationalWaybill(),
    TransportOrderAnomalies,
    TransportOrderUnloading,
    TransportOrderLoading
}
