/*
 * Exposes the guides screen's connection banner, header and list on any View through
 * KaceViewUtils.findViewById, with the receiver given as the starting view. These properties need
 * no AndroidExtensionsBase cast, so they also work on inflated subtrees.
 */
package kotlinx.android.synthetic.main.activity_guides.view

import android.view.View
import android.widget.ListView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

public val View.connection_view: ConnectionStateNotificationView
    get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val View.activity_guides_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_guides_header, View::class.java)

public val View.activity_guides_list: ListView
    get() = KaceViewUtils.findViewById(this, R.id.activity_guides_list, ListView::class.java)
