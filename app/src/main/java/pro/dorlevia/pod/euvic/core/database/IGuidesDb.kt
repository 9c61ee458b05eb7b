/*
 * Declares a store of GuidesModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.GuidesModel

interface IGuidesDb: IDbBase<GuidesModel> {
}
