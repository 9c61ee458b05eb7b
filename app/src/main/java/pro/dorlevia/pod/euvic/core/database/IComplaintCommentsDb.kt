/*
 * Declares a store of ComplaintComment records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.ComplaintComment

interface IComplaintCommentsDb: IDbBase<ComplaintComment> {
}
