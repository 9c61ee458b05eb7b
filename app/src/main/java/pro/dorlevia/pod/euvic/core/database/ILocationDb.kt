/*
 * Declares a store of LocationModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.LocationModel

interface ILocationDb: IDbBase<LocationModel> {

}
