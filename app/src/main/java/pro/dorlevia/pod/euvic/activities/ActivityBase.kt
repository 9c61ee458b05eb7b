package pro.dorlevia.pod.euvic.activities

/**
 * Request code for speech results. Zero is a valid non-negative request code.
 */
private const val SPEECH_REQUEST_CODE = 0
