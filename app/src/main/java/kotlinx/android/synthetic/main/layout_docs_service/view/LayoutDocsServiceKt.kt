/*
 * Provides the same four docs service views as View extensions, for code that holds an inflated
 * layout rather than an Activity or Fragment. Lookups start at the receiving View and go through
 * KaceViewUtils.findViewById, without the AndroidExtensionsBase cast the Activity and Fragment
 * variants need.
 */
package kotlinx.android.synthetic.main.layout_docs_service.view

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.kanyun.kace.KaceViewUtils

import pro.dorlevia.pod.euvic.R

public val View.layout_docs_service_documents_number: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.layout_docs_service_documents_number, TextView::class.java)
    }

public val View.layout_docs_service_get_label: TextView
    get() {
        return KaceViewUtils.findViewById(this, R.id.layout_docs_service_get_label, TextView::class.java)
    }

public val View.layout_docs_service_get_value: EditText
    get() {
        return KaceViewUtils.findViewById(this, R.id.layout_docs_service_get_value, EditText::class.java)
    }

public val View.layout_docs_service_customer_take_value: EditText
    get() {
        return KaceViewUtils.findViewById(this, R.id.layout_docs_service_customer_take_value, EditText::class.java)
    }
