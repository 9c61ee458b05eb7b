/*
 * Shows the complaints recorded on the shipment held by the AppLogic singleton, split into two
 * tabs by complaint type code "T" and "P", with a per-type count for each tab. The list reads its
 * rows through CreatedComplaintAdapter, and the adapter's selectedItemIndex is the shared
 * selection state: -1 means no row is selected. The remove and photos buttons are shown only while
 * a row is selected. Removing a row edits the shipment's complaint list, saves the plan, and then
 * refreshes the counts and layout. onCreate must find a selected shipment, otherwise it leaves for
 * the login screen before any view is wired.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.CreatedComplaintAdapter
import pro.dorlevia.pod.euvic.adapters.PalletsAdapter
import pro.dorlevia.pod.euvic.core.logic.AppLogic

class CreatedComplaintActivity : ActivityBase() {

    /**
     * Lazy so the adapter is built on first use, after the activity exists, and the same instance
     * serves the list and all selection logic.
     */
    val adapter by lazy {
        CreatedComplaintAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaints)
        title = getString(R.string.complaint)
        onCreated()

        // Without a selected shipment there is nothing to show, so the screen switches to login
        // and returns before any view is wired.
        val selectedDs = AppLogic.getInstance().selectedShipment ?: run {
            switchScreen(LoginActivity::class.java)
            return
        }


        val rootView = window.decorView.rootView
        PalletsAdapter.setViewData(rootView, selectedDs)



        val palletList: ListView = findViewById(R.id.activity_complaints_pallet_list)
        palletList.adapter = adapter
        palletList.setOnItemClickListener { _, _, i, _ ->
            onItemClick(i)
        }
        findViewById<TextView>(R.id.activity_complaints_ware_label).setOnClickListener {
            setTab(1)
        }
        findViewById<TextView>(R.id.activity_complaints_pallet_label).setOnClickListener {
            setTab(2)
        }

        findViewById<Button>(R.id.activity_complaints_ok_add_button).setOnClickListener {
            switchScreen(ComplaintsActivity::class.java)
        }

        // The notes button is never shown on this screen, while the photos button stays hidden
        // until a row is selected in onItemClick.
        findViewById<Button>(R.id.activity_complaints_notes_button).visibility = View.GONE
        findViewById<Button>(R.id.activity_complaints_photos_button).visibility = View.GONE

        findViewById<Button>(R.id.activity_complaints_remove_button).setOnClickListener {
            onRemoveItem()
        }
        findViewById<Button>(R.id.activity_complaints_photos_button).setOnClickListener { onTakePhoto() }

        loadCounts()
    }

    private fun onTakePhoto() {
        // Passes the chosen complaint through the singleton, because the documents screen reads it
        // from there rather than from an intent extra.
        AppLogic.getInstance().selectedComplaint = adapter.selectedItem()
        switchScreen(ComplaintDocumentsActivity::class.java)
    }

    /**
     * With no shipment the counts are left as they are. Otherwise each label counts complaintsEx
     * entries of one type, for example 2 "T" entries and 1 "P" entry show 2 and 1.
     */
    private fun loadCounts() {
        val shipment = AppLogic.getInstance().selectedShipment ?: return
        findViewById<TextView>(R.id.activity_complaints_ware_count).text =
            shipment.complaint.complaintsEx.count { it.type == "T" }.toString()
        findViewById<TextView>(R.id.activity_complaints_pallet_count).text =
            shipment.complaint.complaintsEx.count { it.type == "P" }.toString()

    }

    private fun onRemoveItem() {
        val plan = AppLogic.getInstance().selectedShipment ?: return
        val itm = adapter.selectedItem()
        // The adapter row is matched back to the shipment's own list by number, and only the first
        // entry with that number is removed.
        val item = plan.complaint.complaintsEx.firstOrNull {
            it.number == itm.number
        }
        plan.complaint.complaintsEx.remove(item)

        // The plan is saved before the UI refresh, so the removal persists. The selection is then
        // cleared because the removed index no longer points at a valid row.
        AppLogic.getInstance().saveSelectedPlan()
        adapter.notifyDataSetChanged()
        adapter.selectedItemIndex = -1
        findViewById<Button>(R.id.activity_complaints_remove_button).visibility = View.GONE

        loadCounts()
        refreshLayout()
    }

    override fun refreshLayout() {
        super.refreshLayout()
        val shipment = AppLogic.getInstance().selectedShipment ?: return
        adapter.notifyDataSetChanged()
        window.decorView.rootView.postInvalidate()
        window.decorView.rootView.refreshDrawableState()
        val rootView = window.decorView.rootView
        // Rebinds the shipment header views each time, so they show the current shipment data.
        PalletsAdapter.setViewData(rootView, shipment)
    }

    private fun setTab(v: Int) {
        // Switching tabs changes the list contents, so any previous selection index would point at
        // an unrelated row.
        adapter.selectedItemIndex = -1

        // Padding is read before the backgrounds change, because setBackgroundResource can replace
        // a view's padding with the drawable's padding. It is restored below.
        val padLeft1 = findViewById<TextView>(R.id.activity_complaints_ware_label).paddingLeft
        val padTop1 = findViewById<TextView>(R.id.activity_complaints_ware_label).paddingTop
        val padRight1 = findViewById<TextView>(R.id.activity_complaints_ware_label).paddingRight
        val padBottom1 = findViewById<TextView>(R.id.activity_complaints_ware_label).paddingBottom
        val padLeft2 = findViewById<TextView>(R.id.activity_complaints_pallet_label).paddingLeft
        val padTop2 = findViewById<TextView>(R.id.activity_complaints_pallet_label).paddingTop
        val padRight2 = findViewById<TextView>(R.id.activity_complaints_pallet_label).paddingRight
        val padBottom2 =
            findViewById<TextView>(R.id.activity_complaints_pallet_label).paddingBottom

        if (v == 1) {
            findViewById<TextView>(R.id.activity_complaints_ware_label).setBackgroundResource(R.drawable.rbox_red)
            findViewById<TextView>(R.id.activity_complaints_pallet_label).setBackgroundResource(
                R.drawable.rbox_blue
            )
            // The container is visible only on the "T" tab and hidden on the "P" tab.
            findViewById<ConstraintLayout>(R.id.activity_complaints_kzs_container).visibility =
                View.VISIBLE
            adapter.loadData("T")
        } else {
            findViewById<TextView>(R.id.activity_complaints_pallet_label).setBackgroundResource(R.drawable.rbox_red)
            findViewById<TextView>(R.id.activity_complaints_ware_label).setBackgroundResource(
                R.drawable.rbox_blue
            )
            findViewById<ConstraintLayout>(R.id.activity_complaints_kzs_container).visibility =
                View.GONE
            adapter.loadData("P");
        }

        findViewById<TextView>(R.id.activity_complaints_pallet_label).setPadding(padLeft2, padTop2, padRight2, padBottom2)
        findViewById<TextView>(R.id.activity_complaints_ware_label).setPadding(padLeft1, padTop1, padRight1, padBottom1)

        findViewById<Button>(R.id.activity_complaints_remove_button).visibility = View.GONE
        findViewById<Button>(R.id.activity_complaints_photos_button).visibility = View.GONE
        adapter.notifyDataSetChanged()
    }

    /**
     * Counts and rows are refreshed on every resume, so changes made on other screens show here.
     */
    override fun onResume() {
        adapter.notifyDataSetChanged()

        loadCounts()
        refreshLayout()
        super.onResume()
    }

    private fun onItemClick(i: Int) {
        // Tapping the selected row again deselects it. For example, with row 3 selected, tapping
        // row 3 sets -1 and hides both buttons, while tapping row 5 selects row 5.
        if (i == adapter.selectedItemIndex) {
            adapter.selectedItemIndex = -1
        } else {
            adapter.selectedItemIndex = i
        }

        // Item buttons are shown only while a row is selected
        val selected = adapter.selectedItemIndex

        findViewById<Button>(R.id.activity_complaints_remove_button).visibility =
            if (selected == -1) View.GONE else View.VISIBLE

        findViewById<Button>(R.id.activity_complaints_photos_button).visibility =
            if (selected == -1) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }
}
