/*
 * Gives any View typed access to the leader summary layout's child views through extension
 * properties. Each getter passes the receiver, an id from pro.dorlevia.pod.euvic.R.id and the
 * expected class to KaceViewUtils.findViewById. These getters keep no field of their own, so every
 * read calls the lookup again and the search starts from whichever View the property is read on.
 */
package kotlinx.android.synthetic.main.activity_leader_summary.view

val android.view.View.activity_leader_auth_summary_list: android.widget.ListView
	get(
   ) = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.activity_leader_auth_summary_list,android.widget.ListView::class.java)

val android.view.View.activity_leader_summary_accept_button: android.widget.TextView
	get(
   ) = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.activity_leader_summary_accept_button,android.widget.TextView::class.java)

val android.view.View.activity_leader_summary_bar_code: android.widget.EditText
	get(
   ) = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.activity_leader_summary_bar_code,android.widget.EditText::class.java)

/**
 * Typed as plain View, so callers get no subclass methods from this property without casting it
 * themselves.
 */
val android.view.View.activity_leader_summary_header: android.view.View
	get(
   ) = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.activity_leader_summary_header,android.view.View::class.java)

val android.view.View.activity_leader_summary_task_container: android.widget.LinearLayout
	get(
   ) = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.activity_leader_summary_task_container,android.widget.LinearLayout::class.java)

val android.view.View.connection_view: pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView
	get(
   ) = com.kanyun.kace.KaceViewUtils.findViewById(this, pro.dorlevia.pod.euvic.R.id.connection_view,pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView::class.java)
