/*
 * Keeps the app's version name in private shared preferences named after the package, under one
 * key. getLastLoginVersion reads it back, and checkIfAppIsUpdated compares a given version with
 * the installed one, running a callback and then storing the installed version when they differ.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.content.Context
import android.content.SharedPreferences
import pro.dorlevia.pod.euvic.AppMain

private const val APP_VERSION_KEY = "APP_VERSION"

fun storeAppVersion(appContext: Context) {
    AppMain.instance.logger.debug("Storing raw version: " + getCurrentAppVersion(appContext))

    val sharedPreferences: SharedPreferences = appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE)
    sharedPreferences.edit().apply {
        putString(APP_VERSION_KEY, getCurrentAppVersion(appContext))
        apply()
    }
}

fun checkIfAppIsUpdated(appContext: Context, lastLoginVersion : String, action: (firstRunAfterUpdate: String) -> Unit) {

    AppMain.instance.logger.debug("Last login version from param: "+lastLoginVersion)

    // An empty lastLoginVersion also counts as a change, so a run with nothing stored still
    // triggers action.
    if ( (lastLoginVersion.isEmpty()) || (getCurrentAppVersion(appContext) != lastLoginVersion) ) {

        AppMain.instance.logger.debug("Storing new app version "+getCurrentAppVersion(appContext))

        // action runs before storing, so if it throws, the new version is not saved and the check
        // fires again next time.
        action(getCurrentAppVersion(appContext) )
        storeAppVersion(appContext)

    }
    else{
        AppMain.instance.logger.debug("Not storing app version $lastLoginVersion, no change"  )
    }

}

fun getLastLoginVersion(appContext: Context): String {

    val prefs= appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE)

    return prefs?.getString(APP_VERSION_KEY, "")  ?: ""
}

private fun getCurrentAppVersion(context: Context): String {

    val packageManager =  context.packageManager
    val packageInfo =  packageManager?.getPackageInfo(context.packageName, 0);
    // A missing package info or versionName yields "".
    return packageInfo?.versionName ?: ""
}
