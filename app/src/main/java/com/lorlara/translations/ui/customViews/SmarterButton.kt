/*
 * A button whose label is set once at inflation from the smarterText attribute, translated via
 * TranslationsDelegate.
 */
package com.lorlara.translations.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.lorlara.translations.TranslationsDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(androidx.appcompat.widget.AppCompatButton::class)
class SmarterButton(context: Context, attrs: AttributeSet?) : Hilt_SmarterButton(context, attrs) {

    @Inject
    lateinit var translationsDelegate: TranslationsDelegate

    init {
        // This throws if the lateinit delegate has not been injected yet when this init block
        // runs.
        text = getText(context, attrs, translationsDelegate)
    }
  }
