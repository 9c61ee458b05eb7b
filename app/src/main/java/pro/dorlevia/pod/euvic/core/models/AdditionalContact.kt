/*
 * Holds an extra contact's name, person, phone and address fields, all defaulting to empty strings
 * with an Unknown type; being Serializable, it can be passed through Java serialization.
 */
package pro.dorlevia.pod.euvic.core.models

import java.io.Serializable

import pro.dorlevia.pod.euvic.core.models.enums.AdditionalContactType

data class AdditionalContact(var name: String = "",
                             var contactPerson: String = "",
                             var phoneNumber: String = "",
                             var country: String = "",
                             var address: String = "",
                             var postalCode: String = "",
                             var city: String = "",
                             var type: AdditionalContactType = AdditionalContactType.Unknown) : Serializable
