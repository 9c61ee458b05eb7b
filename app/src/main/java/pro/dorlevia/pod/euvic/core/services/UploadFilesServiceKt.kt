/*
 * Intent action string that requests a file upload.
 */
package pro.dorlevia.pod.euvic.core.services

const val ACTION_UPLOAD_FILES = "pro.dorlevia.pod.rhenus.core.services.action.upload.files"
