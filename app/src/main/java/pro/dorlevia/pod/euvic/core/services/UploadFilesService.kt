/*
 * Handles intents passed to ServiceBase's onHandleIntent and responds only to the upload-files
 * action.
 */
package pro.dorlevia.pod.euvic.core.services

import android.content.Intent

import pro.dorlevia.pod.euvic.AppMain

class UploadFilesService : ServiceBase("SyncService") {

    companion object {

        var syncInProgress = false

        @Suppress("EmptyFunctionBlock")
        fun forceRun() {}
    }

    override fun onHandleIntent(intent: Intent?) {
        // Intents that arrive before AppMain is initialized are dropped.
        if (AppMain.isInitialized) {
            // A null intent gives a null action, so it falls through the when without effect, like
            // any unmatched action.
            when (intent?.action) {
                ACTION_UPLOAD_FILES -> {

                }
            }
        }
    }
}
