/*
 * Declares a store of UserModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.UserModel

interface IUserSettingsDb: IDbBase<UserModel> {

}
