/*
 * Data class with two string fields, mapped by Gson from JSON keys "Title" and "Message".
 */
package pro.dorlevia.pod.euvic.core.models

import com.google.gson.annotations.SerializedName

data class WarningDetails(
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Message")
    val message: String = "",
)
