/*
 * Provides the same pallets layout views as typed properties on any View, for code that holds an
 * inflated view rather than an Activity or Fragment. Each getter passes its receiver, the R.id and
 * the expected class straight to KaceViewUtils.findViewById, with no cast and no
 * AndroidExtensionsBase requirement.
 */
package kotlinx.android.synthetic.main.activity_pallets.view

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView

/**
 * The receiver View is the first argument, so the view the caller holds decides where the search
 * runs. The names match the Activity and Fragment properties, so the package that is imported
 * chooses which receiver type applies.
 */
public val View.connection_view: ConnectionStateNotificationView
  get() = KaceViewUtils.findViewById(this, R.id.connection_view, ConnectionStateNotificationView::class.java)

public val View.activity_pallets_header: View
  get() = KaceViewUtils.findViewById(this, R.id.activity_pallets_header, View::class.java)

public val View.activity_pallets_task_container: LinearLayout
  get() = KaceViewUtils.findViewById(this, R.id.activity_pallets_task_container, LinearLayout::class.java)

public val View.activity_pallets_bar_code_input: EditText
  get() = KaceViewUtils.findViewById(this, R.id.activity_pallets_bar_code_input, EditText::class.java)

public val View.activity_pallets_add_button: TextView
  get() = KaceViewUtils.findViewById(this, R.id.activity_pallets_add_button, TextView::class.java)

public val View.activity_pallets_expandable_list: ExpandableListView
  get() = KaceViewUtils.findViewById(this, R.id.activity_pallets_expandable_list, ExpandableListView::class.java)

public val View.activity_pallets_accept_button: Button
  get() = KaceViewUtils.findViewById(this, R.id.activity_pallets_accept_button, Button::class.java)
