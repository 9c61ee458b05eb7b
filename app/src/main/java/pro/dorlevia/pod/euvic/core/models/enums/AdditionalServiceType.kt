/*
 * Named constants for additional service kinds; names are case-sensitive, so valueOf needs exact
 * spelling.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class AdditionalServiceType {
    clo,
    carryIn,
    cod,
    contact,
    adr,
    docs,
    pallets,
    contacts,
    vip,
    nk,
    carryOut,
    sent,
    haccp,
    advice,
    temp,
    pumpTrack,
    elevator,
    codk
}
