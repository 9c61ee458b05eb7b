/*
 * Provides the documents screen's connection banner, header, grid and button as extension
 * properties on any View. Each is resolved by KaceViewUtils.findViewById from the receiver with an
 * R id and expected class, and unlike the Activity and Fragment forms, no cast to
 * AndroidExtensionsBase is involved.
 */
package kotlinx.android.synthetic.main.activity_documents.view

import android.view.View
import android.widget.Button
import android.widget.GridView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val View.activity_documents_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_documents_header, View::class.java)

public val View.activity_documents_list: GridView
    get() = KaceViewUtils.findViewById(this, R.id.activity_documents_list, GridView::class.java)

public val View.activity_documents_button: Button
    get() = KaceViewUtils.findViewById(this, R.id.activity_documents_button, Button::class.java)
