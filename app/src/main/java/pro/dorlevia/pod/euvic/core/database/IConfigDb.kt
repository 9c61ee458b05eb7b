/*
 * Declares a store of ConfigModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.ConfigModel

interface IConfigDb: IDbBase<ConfigModel> {
}
