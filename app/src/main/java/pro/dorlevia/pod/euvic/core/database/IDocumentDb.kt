/*
 * Declares a store of DocumentModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.DocumentModel

interface IDocumentDb: IDbBase<DocumentModel> {
}
