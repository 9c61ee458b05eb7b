/*
 * Exposes four views of the docs service layout as properties on Activity and Fragment: a
 * documents number label, a get label and two text inputs. Each public getter casts its receiver
 * to AndroidExtensionsBase and calls findViewByIdCached with the id and the expected class, so
 * repeated reads can come from that receiver's cache instead of a fresh tree search. The private
 * variants on AndroidExtensionsBase make the same lookup without a cast.
 */
package kotlinx.android.synthetic.main.layout_docs_service

import android.app.Activity
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase

import pro.dorlevia.pod.euvic.R

/**
 * Passes the receiver both as caller and as lookup owner, the same pair the public getters build
 * after their cast.
 */
private val AndroidExtensionsBase.layout_docs_service_documents_number: TextView
    get() {
        return findViewByIdCached(this, R.id.layout_docs_service_documents_number, TextView::class.java)
    }

public val Activity.layout_docs_service_documents_number: TextView
    get() {
        // The as cast throws ClassCastException when the Activity does not implement
        // AndroidExtensionsBase, so this property works only in activities that do.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_documents_number, TextView::class.java)
    }

public val Fragment.layout_docs_service_documents_number: TextView
    get() {
        // Same requirement as the Activity getter: a Fragment without AndroidExtensionsBase fails
        // here with ClassCastException, before any lookup.
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_documents_number, TextView::class.java)
    }

private val AndroidExtensionsBase.layout_docs_service_get_label: TextView
    get() {
        return findViewByIdCached(this, R.id.layout_docs_service_get_label, TextView::class.java)
    }

public val Activity.layout_docs_service_get_label: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_get_label, TextView::class.java)
    }

public val Fragment.layout_docs_service_get_label: TextView
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_get_label, TextView::class.java)
    }

/**
 * Typed as EditText, so the layout must declare this id on an EditText or a subclass to match the
 * declared type.
 */
private val AndroidExtensionsBase.layout_docs_service_get_value: EditText
    get() {
        return findViewByIdCached(this, R.id.layout_docs_service_get_value, EditText::class.java)
    }

public val Activity.layout_docs_service_get_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_get_value, EditText::class.java)
    }

public val Fragment.layout_docs_service_get_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_get_value, EditText::class.java)
    }

private val AndroidExtensionsBase.layout_docs_service_customer_take_value: EditText
    get() {
        return findViewByIdCached(this, R.id.layout_docs_service_customer_take_value, EditText::class.java)
    }

public val Activity.layout_docs_service_customer_take_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_customer_take_value, EditText::class.java)
    }

public val Fragment.layout_docs_service_customer_take_value: EditText
    get() {
        val base = this as AndroidExtensionsBase
        return base.findViewByIdCached(base, R.id.layout_docs_service_customer_take_value, EditText::class.java)
    }
