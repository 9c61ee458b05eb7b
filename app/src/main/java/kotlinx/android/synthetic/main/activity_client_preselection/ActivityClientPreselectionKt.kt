/*
 * Exposes the views of the client preselection layout as typed extension properties, so callers
 * read text_client_code or btn_proceed instead of calling findViewById with an R.id and a cast.
 * Each view has three getters: a private one on AndroidExtensionsBase, plus public ones on
 * Activity and Fragment. The public getters cast the receiver to AndroidExtensionsBase. They then
 * pass it to findViewByIdCached with the layout id and the expected view class. So the receiver
 * must implement that interface, or the cast throws ClassCastException. The view package holds
 * matching getters for plain View receivers.
 */
package kotlinx.android.synthetic.main.activity_client_preselection

import android.app.Activity
import android.widget.EditText
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kanyun.kace.AndroidExtensionsBase
import com.lorlara.translations.ui.customViews.SmarterButton
import com.lorlara.translations.ui.customViews.SmarterTextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * Private variant for receivers already typed as AndroidExtensionsBase; it passes itself both as
 * the receiver and as the first argument of findViewByIdCached.
 */
private val AndroidExtensionsBase.guide: Guideline
    get() = findViewByIdCached(this, R.id.guide, Guideline::class.java)

/**
 * The unchecked as cast is the precondition here: an Activity that does not implement
 * AndroidExtensionsBase fails with ClassCastException on first access rather than yielding null.
 */
val Activity.guide: Guideline
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.guide, Guideline::class.java)
    }

/**
 * Kotlin picks between this getter and the Activity one by the static receiver type, so reading
 * guide inside a Fragment resolves here.
 */
val Fragment.guide: Guideline
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.guide, Guideline::class.java)
    }

private val AndroidExtensionsBase.connection_view: ConnectionStateNotificationView
    get() = findViewByIdCached(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

val Activity.connection_view: ConnectionStateNotificationView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

val Fragment.connection_view: ConnectionStateNotificationView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.connection_view, ConnectionStateNotificationView::class.java)
    }

private val AndroidExtensionsBase.enter_client_code_label: SmarterTextView
    get() = findViewByIdCached(this, R.id.enter_client_code_label, SmarterTextView::class.java)

val Activity.enter_client_code_label: SmarterTextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.enter_client_code_label, SmarterTextView::class.java)
    }

val Fragment.enter_client_code_label: SmarterTextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.enter_client_code_label, SmarterTextView::class.java)
    }

private val AndroidExtensionsBase.text_client_code: EditText
    get() = findViewByIdCached(this, R.id.text_client_code, EditText::class.java)

val Activity.text_client_code: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.text_client_code, EditText::class.java)
    }

val Fragment.text_client_code: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.text_client_code, EditText::class.java)
    }

private val AndroidExtensionsBase.btn_proceed: SmarterButton
    get() = findViewByIdCached(this, R.id.btn_proceed, SmarterButton::class.java)

val Activity.btn_proceed: SmarterButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.btn_proceed, SmarterButton::class.java)
    }

val Fragment.btn_proceed: SmarterButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.btn_proceed, SmarterButton::class.java)
    }

/**
 * btn_scan_qr is typed as FloatingActionButton, while the other controls use SmarterButton and
 * SmarterTextView, so each class argument has to agree with the declared property type.
 */
private val AndroidExtensionsBase.btn_scan_qr: FloatingActionButton
    get() = findViewByIdCached(this, R.id.btn_scan_qr, FloatingActionButton::class.java)

val Activity.btn_scan_qr: FloatingActionButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.btn_scan_qr, FloatingActionButton::class.java)
    }

/**
 * Like every getter in this file, the result type is non-null, so callers use it without null
 * checks.
 */
val Fragment.btn_scan_qr: FloatingActionButton
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.btn_scan_qr, FloatingActionButton::class.java)
    }
