/*
 * Shared helpers that read the smarterText or smarterHint attribute and return its translated
 * string, or an empty string when the attribute is unset.
 */
package com.lorlara.translations.ui.customViews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.lorlara.translations.R
import com.lorlara.translations.TranslationsDelegate

fun getText(context: Context, attrs: AttributeSet?, translationsDelegate: TranslationsDelegate): String {
    // Both helpers read from the SmarterTextView styleable, whichever view calls them.
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmarterTextView)
    val translation = getTranslation(typedArray, translationsDelegate, context, R.styleable.SmarterTextView_smarterText)
    // The typed array is recycled only after the translation has been read from it.
    typedArray.recycle()
    return translation
}

private fun getTranslation(
    typedArray: TypedArray,
    translationsDelegate: TranslationsDelegate,
    context: Context,
    styleableResId: Int
): String {
    return if (typedArray.hasValue(styleableResId)) {
        // If the attribute is present but is not a resource reference, this falls back to the
        // app_name string id.
        translationsDelegate.getText(context, typedArray.getResourceId(styleableResId, R.string.app_name))
    } else ""
}

fun getHint(context: Context, attrs: AttributeSet?, translationsDelegate: TranslationsDelegate): String {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmarterTextView)
    val translation = getTranslation(typedArray, translationsDelegate, context, R.styleable.SmarterTextView_smarterHint)
    typedArray.recycle()
    return translation
}
