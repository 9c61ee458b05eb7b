/*
 * Exposes the pack screen's header and its pallet and part LinearLayout containers as properties
 * on any View. Each is found with KaceViewUtils.findViewById from that View, for code holding an
 * inflated layout.
 */
package kotlinx.android.synthetic.main.activity_pack.view

import android.view.View
import android.widget.LinearLayout
import com.kanyun.kace.KaceViewUtils
import pro.dorlevia.pod.euvic.R

val View.activity_pack_header: View
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_header, View::class.java)

val View.activity_pack_pallet_container: LinearLayout
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_pallet_container, LinearLayout::class.java)

val View.activity_pack_part_container: LinearLayout
    get() = KaceViewUtils.findViewById(this, R.id.activity_pack_part_container, LinearLayout::class.java)
