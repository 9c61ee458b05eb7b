/*
 * Exposes the pack print title, print and close views on any View receiver through
 * KaceViewUtils.findViewById, which searches under that View using each view's R.id and the
 * TextView class, with no AndroidExtensionsBase cast.
 */
package kotlinx.android.synthetic.main.layout_context_pack_print.view

import android.view.View
import android.widget.TextView

import pro.dorlevia.pod.euvic.R

public val View.layout_context_pickup_pack_title: TextView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_context_pickup_pack_title,
      TextView::class.java)

public val View.layout_context_print_pack_print: TextView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_context_print_pack_print,
      TextView::class.java)

public val View.layout_context_print_pack_close_btn: TextView
  get() = com.kanyun.kace.KaceViewUtils.findViewById(this, R.id.layout_context_print_pack_close_btn,
      TextView::class.java)
