/*
 * Declares a store of ShipmentType records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.ShipmentType

interface IShipmentTypesDb : IDbBase<ShipmentType> {
}
