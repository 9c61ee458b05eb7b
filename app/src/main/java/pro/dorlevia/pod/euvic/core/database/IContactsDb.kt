/*
 * Declares a store of ContactModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.ContactModel

interface IContactsDb: IDbBase<ContactModel> {
}
