/*
 * An edit text whose initial text and hint are set at inflation from the smarterText and
 * smarterHint attributes, each translated via TranslationsDelegate.
 */
package com.lorlara.translations.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.lorlara.translations.TranslationsDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(androidx.appcompat.widget.AppCompatEditText::class)
class SmarterEditText(context: Context, attrs: AttributeSet?) : Hilt_SmarterEditText(context, attrs) {

    @Inject
    lateinit var translationsDelegate: TranslationsDelegate

    init {
        setText(getText(context, attrs, translationsDelegate))
        // A missing smarterHint attribute gives an empty hint.
        hint = getHint(context, attrs, translationsDelegate)
    }
}
