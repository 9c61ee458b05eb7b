/*
 * Has no SerializedName annotation, so Gson reads the lowercase key "sid" exactly as written.
 */
package pro.dorlevia.pod.euvic.core.api.responseModels

class LocationResponse {
    var sid: String = ""
}
