/*
 * Declares a store of DictionaryModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.DictionaryModel

interface IDictionaryDb: IDbBase<DictionaryModel> {
}
