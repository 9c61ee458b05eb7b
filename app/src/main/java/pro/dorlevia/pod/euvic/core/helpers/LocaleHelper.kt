package pro.dorlevia.pod.euvic.core.helpers

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.preference.PreferenceManager
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleHelper
{
    var mSharedPreference: SharedPreferences? = null
    val SELECTED_LANGUAGE = "language_key"

    //Language codes
    var mEnglishFlag = "en"
    var mPolishFlag = "eu"

    //Returns a context with the current language applied
    fun setLocale(context: Context?): Context
    {
        val lang = getCurrentLanguage(context!!)
        // Throws if context is null or no language could be determined.
        return updateResources(context, lang!!)
    }

    //Method responsible to change the language in the app
    fun setNewLocale(context: Context, language: String)
    {
        persistLanguagePreference(context, language)
        // The configured context returned here is not kept, so the new language shows up where
        // setLocale later wraps a context.
        updateResources(context, language)
    }

    //To retrieve the current language string from the SharedPreferences, falling back to the system locale
    fun getCurrentLanguage(context: Context?): String?
    {
        // Preferences are loaded once and cached in this object. Later calls ignore the context
        // passed in.
        if (mSharedPreference == null)
        {
            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
        }

        val currentLanguage = mSharedPreference?.getString(SELECTED_LANGUAGE, null)

        // With no saved choice, this falls back to the system-wide locale rather than the app's
        // current one. It may be null if no locale is reported.
        return currentLanguage ?: @Suppress("DEPRECATION") ConfigurationCompat
            .getLocales(Resources.getSystem().configuration)[0]?.language
    }

    //Save the language in the SharedPreferences with key SELECTED_LANGUAGE
    fun persistLanguagePreference(context: Context, language: String)
    {
        if (mSharedPreference == null)
        {
            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
        }

        mSharedPreference?.edit()?.let {
            it.putString(SELECTED_LANGUAGE, language)
            it.apply()
        }
    }

    //Update the resources with a locale
    fun updateResources(context: Context, language: String): Context
    {
        val locale = Locale(language)
        // This changes the process-wide default, which affects all locale-dependent formatting,
        // not only this context.
        Locale.setDefault(locale)
        val config: Configuration = Configuration(context.resources.configuration)
        config.setLocale(locale)

        return context.createConfigurationContext(config)
    }

}
