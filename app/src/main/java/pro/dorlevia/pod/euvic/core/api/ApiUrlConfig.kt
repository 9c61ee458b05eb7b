/*
 * Holds the base URL for each API area, read by Gson from capitalized JSON keys, and resolves each
 * one to a usable address.
 */
package pro.dorlevia.pod.euvic.core.api

import com.google.gson.annotations.SerializedName

/**
 * Only MainUrl is required, and the other URLs default to empty, which the getSafe methods treat
 * as unset.
 */
data class ApiUrlConfig(
  @SerializedName("MainUrl") var mainUrl: String,
  @SerializedName("AuthUrl") var authUrl : String = "",
  @SerializedName("ImageUrl") var imageUrl : String = "",
  @SerializedName("PackUrl") var packUrl: String = "",
  @SerializedName("PlansUrl") var plansUrl: String = "",
  @SerializedName("StatusesUrl") var statusesUrl: String = "",
  @SerializedName("ShipmentsUrl") var shipmentsUrl : String = "",
  @SerializedName("BlikUrl") var blikUrl : String? = "") {

  /**
   * A blank value, including whitespace only, falls back to mainUrl; for example, authUrl " "
   * gives mainUrl.
   */
  fun getSafeAuthUrl() = if (authUrl.isBlank()) mainUrl else authUrl

  fun getSafeImageUrl() = if (imageUrl.isBlank()) mainUrl else imageUrl

  fun getSafePackUrl() = if (packUrl.isBlank()) mainUrl else packUrl

  fun getSafePlansUrl() = if (plansUrl.isBlank()) mainUrl else plansUrl

  fun getSafeStatusesUrl() = if (statusesUrl.isBlank()) mainUrl else statusesUrl

  fun getSafeShipmentsUrl() = if (shipmentsUrl.isBlank()) mainUrl else shipmentsUrl

  /**
   * Unlike the other getters, null means there is no BLIK URL and returns null, while a blank
   * value still falls back to mainUrl.
   */
  fun getSafeBlikUrl() =
    if (blikUrl != null) {
      if (blikUrl!!.isBlank())
        mainUrl
      else
        blikUrl
    } else {
      null
    }
}
