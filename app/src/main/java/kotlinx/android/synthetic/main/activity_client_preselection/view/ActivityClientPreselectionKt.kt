/*
 * Lets code that holds only a View, such as an inflated root, reach the same client preselection
 * views. Each getter calls KaceViewUtils.findViewById on that view with the layout id and expected
 * class, with no AndroidExtensionsBase cast, so any View receiver works.
 */
package kotlinx.android.synthetic.main.activity_client_preselection.view

import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kanyun.kace.KaceViewUtils
import com.lorlara.translations.ui.customViews.SmarterButton
import com.lorlara.translations.ui.customViews.SmarterTextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

val View.guide: Guideline
    get() = KaceViewUtils.findViewById(this, R.id.guide, Guideline::class.java)

val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

val View.enter_client_code_label: SmarterTextView
    get() = KaceViewUtils.findViewById(this, R.id.enter_client_code_label, SmarterTextView::class.java)

/**
 * Shares its name with the Activity and Fragment getters, so the import chosen decides which one a
 * call binds to.
 */
val View.text_client_code: EditText
    get() = KaceViewUtils.findViewById(this, R.id.text_client_code, EditText::class.java)

val View.btn_proceed: SmarterButton
    get() = KaceViewUtils.findViewById(this, R.id.btn_proceed, SmarterButton::class.java)

val View.btn_scan_qr: FloatingActionButton
    get() = KaceViewUtils.findViewById(this, R.id.btn_scan_qr, FloatingActionButton::class.java)
