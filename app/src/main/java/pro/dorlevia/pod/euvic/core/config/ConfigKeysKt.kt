/*
 * Holds the key names used to look up ConfigKeys entries and second counts such as HOUR_SECONDS,
 * which is 3600.
 */
package pro.dorlevia.pod.euvic.core.config

//apis
const val API_URL = "api.url"

//service
const val HOUR_SECONDS = 60 * 60
const val MINUTE_SECONDS = 60
const val DELIVERY_INTERVAL = "delivery.interval"
const val SYNC_STATUS_INTERVAL = "sync.status.interval"
const val UPLOAD_FILES_INTERVAL = "upload.files.interval"
const val LOCATION_INTERVAL = "location.interval"

//debug
const val DEBUG_MODE = "MOBILE.POD.DEBUG"
