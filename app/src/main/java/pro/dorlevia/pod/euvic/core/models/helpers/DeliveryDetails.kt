/*
 * Plain holder for a delivery place's city, name, street and country code, plus guardian contact
 * details.
 */
package pro.dorlevia.pod.euvic.core.models.helpers

data class DeliveryDetails(
        val city: String,
        val placeName: String,
        val placeStreet: String,
        val placeCountryCode : String,
        val guardianName: String,
        val guardianPhone: String,
        val guardianMobilePhone: String
)
