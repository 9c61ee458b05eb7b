/*
 * Declares a store of StatusModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.StatusModel

interface IStatusesDb : IDbBase<StatusModel> {
}
