/*
 * Lets the user record a complaint against the shipment currently selected in AppLogic, choosing a
 * subtype from the complaint-type dictionary. Active entries whose key starts with 'T' (goods) or
 * 'P' (pallets) and is longer than one character fill the two tab lists, while the one-character
 * keys "T" and "P" are looked up as the parent type. Tapping a tab label swaps the adapter's list
 * and clears the selection, tapping a row selects it, and saving asks for confirmation before
 * appending a DeliveryComplaintExItemDto with a generated number to the shipment's complaint list
 * and going back. Without a selected shipment the screen switches to MainActivity on create and on
 * resume.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Calendar
import java.util.Locale
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.DictionaryAdapter
import pro.dorlevia.pod.euvic.adapters.PalletsAdapter
import pro.dorlevia.pod.euvic.core.helpers.DateHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto
import pro.dorlevia.pod.euvic.core.models.enums.DictionaryKeys
import pro.dorlevia.pod.euvic.core.database.items

class ComplaintsActivity : ActivityBase() {
    /**
     * Read once at construction; null when no active dictionary has the complaint-type key, in
     * which case every list below is empty and a saved typeDictId becomes -1.
     */
    var items =  AppMain.getInstance().dictionariesDb.items.firstOrNull { x -> x.isActive && x.keyName == DictionaryKeys.COMPLAINT_TYPE.key }?.items
    val adapter: DictionaryAdapter by lazy {
        // Built on first use in onCreate with the goods ('T') list, matching currentType's
        // starting value, so the screen opens on the goods tab without a setTab call.
        DictionaryAdapter(this, items?.filter { x -> x.isActive && x.keyName.first() == 'T' && x.keyName.count() > 1 } ?: emptyList())
    }
    /**
     * Either "T" or "P"; changed only by setTab and used on save both to find the parent type
     * entry and to pick the number format.
     */
    private var currentType = "T"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaints)
        title = getString(R.string.complaint)
        super.onCreated()
        val selectedShipment = AppLogic.instance.selectedShipment
        // With no shipment there is nothing to attach a complaint to, so none of the views below
        // are wired up.
        if (selectedShipment == null)
            switchScreen(MainActivity::class.java)
        else {
            PalletsAdapter.setViewData(window.decorView.rootView, selectedShipment)
            (findViewById<View>(R.id.activity_complaints_pallet_list) as ListView).adapter = adapter
            (findViewById<View>(R.id.activity_complaints_pallet_list) as ListView).setOnItemClickListener { _, _, i, _ ->
                onItemClick(i)
            }
            // Tapping the ware label calls setTab(1) for goods; tapping the pallet label calls
            // setTab(2) for pallets.
            val wareTx = findViewById<View>(R.id.activity_complaints_ware_label) as TextView
            wareTx.setOnClickListener {
                setTab(1)
            }
            (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).setOnClickListener {
                setTab(2)
            }

            (findViewById<View>(R.id.activity_complaints_ok_add_button) as Button).text = getString(R.string.save)
            (findViewById<View>(R.id.activity_complaints_ok_add_button) as Button).setOnClickListener {
                saveComplaint()
            }

            (findViewById<View>(R.id.activity_complaints_notes_button) as Button).setOnClickListener {
                (findViewById<View>(R.id.activity_complaints_notify_container) as ConstraintLayout).visibility = View.VISIBLE
            }

            (findViewById<View>(R.id.activity_complaints_notify_ok_button) as Button).setOnClickListener {
                (findViewById<View>(R.id.activity_complaints_notify_container) as ConstraintLayout).visibility = View.GONE
            }

            (findViewById<View>(R.id.activity_complaints_ware_count) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.activity_complaints_pallet_count) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.activity_complaints_ware_count) as TextView).visibility = View.GONE
            (findViewById<View>(R.id.activity_complaints_pallet_count) as TextView).visibility = View.GONE

            (findViewById<View>(R.id.activity_complaints_photos_button) as Button).setOnClickListener {}
        }
    }

    private fun saveComplaint() {
        // -1 is both the starting state and the value setTab resets to, so a tab switch always
        // forces a new choice before saving.
        if(adapter.selectedItemIndex == -1) {
            showErrorDialog(getString(R.string.attention),
                getString(R.string.select_complaint_type)) { d -> d.dismiss() }
            return
        }

        // Everything is built only in the OK handler, and cancel leaves the shipment untouched.
        // Empty k, z and s fields count as 0. For goods with k=2, z=0, s=1, selected key "TA" and
        // UTC time 03151420, the number becomes "T/TA/03151420/K/2/Z/0/1", because the whole code
        // is uppercased at the end.
        showQuestionDialog( getString(R.string.attention) , getString(R.string.save_complaint),  okClick = { d ->
            d.dismiss()
            val kStr = (findViewById<View>(R.id.activity_complaints_k_count) as EditText).text.toString()
            val k  = if(kStr == "") 0 else kStr.toInt()
            val zStr = (findViewById<View>(R.id.activity_complaints_z_count) as EditText).text.toString()
            val z  = if(zStr == "") 0 else zStr.toInt()
            val sStr = (findViewById<View>(R.id.activity_complaints_s_count) as EditText).text.toString()
            val s  = if(sStr == "") 0 else sStr.toInt()
            val selected = adapter.selectedItem()
            val cmp = DeliveryComplaintExItemDto()
            cmp.subType1DictId = selected.id
            cmp.subType1Text = selected.title
            cmp.type = (selected.keyName.firstOrNull() ?: "").toString()
            cmp.typeDictId = items?.firstOrNull { x -> x.isActive && x.keyName == currentType }?.id ?: -1
            cmp.sizeZInt = z
            cmp.sizeSInt = s
            cmp.sizeKInt = k
            cmp.sizePInt = 0
            cmp.createDate = DateHelper.calendarToISOStr(Calendar.getInstance())
            cmp.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            cmp.createDateStr = DateHelper.convertCalendarToEuString(Calendar.getInstance())
            cmp.uwagi = "${(findViewById<View>(R.id.activity_complaints_notify_2) as EditText).text}\n${(findViewById<View>(R.id.activity_complaints_notify_3) as EditText).text}"
            // Number: type/key/timestamp, then sizes for goods or the pallet key for pallets
            var code = "${currentType}/${selected.keyName}/${DateHelper.convertCalendarToString(DateHelper.utcCalendar(),"MMddHHmm")}".uppercase(Locale.getDefault())
            if(currentType == "T")
                code += "/k/$k/z/$z/$s";
            else {
                // For pallets the extra key is the selected entry's own key, found again by id
                // among active 'P' entries. For example, selected "PU" gives "P/PU/03151420/PU/0".
                val subTypeText = items?.first { x -> x.isActive && x.keyName.first() == 'P' && x.keyName.count() > 1 && x.id == selected.id}?.keyName ?: ""
                code += "/$subTypeText/0";
            }
            cmp.number = code.uppercase(Locale.getDefault())
            AppLogic.instance.selectedShipment?.complaint?.complaintsEx?.add(cmp)
            onBackPressed()
        }
        ,cancelClick = { d -> d.dismiss() })
    }

    /**
     * Switches between the goods tab (v == 1) and the pallet tab (any other value), recolouring
     * the labels and replacing the list.
     */
    private fun setTab(v: Int) {
        adapter.selectedItemIndex = -1
        // Paddings are read before the backgrounds change, because setBackgroundResource applies
        // the drawable's own padding. They are set back afterwards so the labels keep their size.
        val wpd = (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).paddingBottom
        val wpl = (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).paddingLeft
        val wpt = (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).paddingTop
        val wpr = (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).paddingRight
        val ppd = (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).paddingBottom
        val ppl = (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).paddingLeft
        val ppt = (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).paddingTop
        val ppr = (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).paddingRight
        if (v == 1) {
            currentType = "T"
            val list = items?.filter { it.isActive && it.keyName.first() == 'T' && it.keyName.count() > 1 } ?: emptyList()
            (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).setBackgroundResource(R.drawable.rbox_red)
            (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).setBackgroundResource(R.drawable.rbox_blue)
            // The selection was cleared at the top, so no old index carries over into the new
            // list.
            adapter.setItems(list)
        } else {
            // Pallet complaints have no k/z/s counts, so that container is hidden here; only
            // clicking a goods row shows it again.
            currentType = "P"
            val list = items?.filter { it.isActive && it.keyName.first() == 'P' && it.keyName.count() > 1 } ?: emptyList()
            (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).setBackgroundResource(R.drawable.rbox_red)
            (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).setBackgroundResource(R.drawable.rbox_blue)
            (findViewById<View>(R.id.activity_complaints_kzs_container) as ConstraintLayout).visibility = View.GONE
            adapter.setItems(list)
        }

        (findViewById<View>(R.id.activity_complaints_pallet_label) as TextView).setPadding(ppl, ppt, ppr, ppd)
        (findViewById<View>(R.id.activity_complaints_ware_label) as TextView).setPadding(wpl, wpt, wpr, wpd)

        (findViewById<View>(R.id.activity_complaints_remove_button) as Button).visibility = View.GONE
        (findViewById<View>(R.id.activity_complaints_photos_button) as Button).setOnClickListener {}
    }

    /**
     * Rechecks the selected shipment each time the screen comes back, and otherwise redraws the
     * rows so the highlight matches selectedItemIndex.
     */
    override fun onResume() {
        val selectedShipment = AppLogic.instance.selectedShipment
        if (selectedShipment == null)
            switchScreen(MainActivity::class.java)
        else
            adapter.notifyDataSetChanged()
        super.onResume()
    }

    /**
     * Records the tapped row as the adapter's selection, which saveComplaint later reads through
     * selectedItem().
     */
    private fun onItemClick(i: Int) {
        // A null item leaves the previous selection in place.
        val adapterItem = adapter.getItem(i) ?: return

        adapter.selectedItemIndex = i
        if (i > -1) {
            // Only goods entries open the counts container; a pallet row leaves its visibility as
            // it was.
            if(adapterItem.keyName.first() == 'T')
                (findViewById<View>(R.id.activity_complaints_kzs_container) as ConstraintLayout).visibility = View.VISIBLE
        }
        // Redraws so the highlighted row follows the new index.
        adapter.notifyDataSetChanged()
    }
}
