/*
 * Persists and reads the night-mode int in a private SharedPreferences file, falling back to
 * follow-system when nothing was stored.
 */
package pro.dorlevia.pod.euvic.activities

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

class UiPreferencesRepository {
    companion object {
        private const val NIGHT_MODE_KEY = "NIGHT_MODE_SP_KEY_INT"
        private const val SHARED_PREF_KEY = "UI_SP_KEY"
    }

    fun changeNightMode(context: Context, value: Int){
        val editor = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE).edit()
        editor.putInt(NIGHT_MODE_KEY, value)
        // apply() writes asynchronously, so a read right after sees the in-memory value while the
        // disk write may lag.
        editor.apply()
    }

    fun getNightMode(context: Context): Int{
        val sp = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        return sp.getInt(NIGHT_MODE_KEY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
