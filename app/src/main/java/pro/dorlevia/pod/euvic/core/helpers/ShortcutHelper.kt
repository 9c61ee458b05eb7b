/*
 * Asks the launcher to pin a home-screen shortcut that opens `ClientPreselectionActivity`. A
 * boolean in the package-named preferences records that a request was made.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.features.ClientPreselectionActivity

object ShortcutHelper
{
    /**
     * setup app shortcut
     */
    fun setupAppShortcut(applicationContext: Context)
    {
        val prefs = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        val shortcutManager = applicationContext.getSystemService(ShortcutManager::class.java)

        val isInPref = prefs.getBoolean("APP_SHORTCUT_ID", false)
        // Counts pinned shortcuts with the fixed id, so a shortcut the user has removed reads as
        // absent.
        var isInSystem = shortcutManager.pinnedShortcuts.count{ it.id.equals("APP_SHORTCUT_ID") } > 0

        // Requests again whenever either the preference flag or the pinned shortcut is missing,
        // but only if the launcher supports pin requests.
        if (!(isInPref && isInSystem) && shortcutManager.isRequestPinShortcutSupported)
        {
            val appIntentShortcut = Intent(applicationContext, ClientPreselectionActivity::class.java)
            appIntentShortcut.action = Intent.ACTION_MAIN
            val appShortcut = ShortcutInfo.Builder(applicationContext, "APP_SHORTCUT_ID")
                .setShortLabel(applicationContext.getString(R.string.app_name))
                .setIcon(Icon.createWithResource(applicationContext, R.mipmap.ic_launcher))
                .setIntent(appIntentShortcut)
                .build()

            shortcutManager.requestPinShortcut(appShortcut, null)

            // The flag is set as soon as the request is sent, whether or not the user accepts.
            // Later calls still retry while the shortcut is not pinned.
            val editor = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE).edit()
            editor?.putBoolean("APP_SHORTCUT_ID", true)
            editor?.apply()
        }
    }
}
