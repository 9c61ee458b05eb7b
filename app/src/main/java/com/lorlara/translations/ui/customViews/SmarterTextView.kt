/*
 * A text view whose text is set once at inflation from the smarterText attribute, translated via
 * TranslationsDelegate; attrs is non-null here, unlike in the button and edit text.
 */
package com.lorlara.translations.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.lorlara.translations.TranslationsDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(androidx.appcompat.widget.AppCompatTextView::class)
class SmarterTextView(context: Context, attrs: AttributeSet) :
    Hilt_SmarterTextView(context, attrs) {

    @Inject
    lateinit var translationsDelegate: TranslationsDelegate

    init {
        text = getText(context, attrs, translationsDelegate)
    }
}
