/*
 * Screen listing sub-complaint choices for the selected pack. onCreate shows the pack number,
 * builds the list adapter and resets the selected complaint. Tapping a row stores that row's data
 * in AppLogic, reveals the confirm button and hands control to complaintLogic.processNextSteps.
 * Back and confirm both go to the pallets screen, and resuming without a selected address goes to
 * login.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.SubComplaintAdapter
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryComplaintExItemDto

class SubComplaintActivity : ActivityBase() {
    lateinit var adapter:SubComplaintAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_complaint)

        val activityTitle = getString(R.string.anomaly_title)
        title = activityTitle
        val packNumberTv = findViewById<TextView>(R.id.activity_sub_complaint_pack_number)
        val tmpPack = AppLogic.instance.selectedPack
        // A missing selected pack shows an empty pack number rather than failing.
        val pn = tmpPack?.packNumber ?: ""
        packNumberTv.text = pn

        val textTv = findViewById<TextView>(R.id.activity_sub_complaint_message)
        textTv.text = getString(R.string.anomaly_reason)

        reloadAdapter()
        // Each visit starts with an empty complaint object in the shared AppLogic state.
        AppLogic.instance.selectedComplaint = DeliveryComplaintExItemDto()

        val listView = findViewById<ListView>(R.id.activity_sub_complaint_list)
        listView.setOnItemClickListener{ _, _, i: Int, _ ->
            processItemClick(i)
        }

        val button = findViewById<Button>(R.id.activity_sub_complaint_confirm_button)
        button.setOnClickListener {
            onBackPressed()
        }

        // Hidden until a row is tapped; processItemClick makes it visible.
        button.visibility = View.GONE
    }

    fun processItemClick(i:Int) {
        // Position i indexes the adapter's data directly, so it must lie within that list's range.
        val selectedSubComplaintData = adapter.data[i]
        val button = findViewById<Button>(R.id.activity_sub_complaint_confirm_button)
        button.visibility = View.VISIBLE

        AppLogic.instance.selectedSubComplaintData = selectedSubComplaintData

        refreshLayout()
        // Called after the selection is stored in AppLogic, so the next steps can read it from
        // there.
        AppLogic.instance.complaintLogic.processNextSteps(this)
    }

    fun reloadAdapter(){
        adapter = SubComplaintAdapter(this)
        val listView = findViewById<ListView>(R.id.activity_sub_complaint_list)
        listView.adapter = adapter
    }

    override fun onBackPressed() {
        AppMain.instance.logger.info("SubComplaintActivity: creating complaint cancelled")
        switchScreen(PalletsActivity::class.java)
    }

    override fun onResume() {
        super.onResume()
        if(appLogic.selectedAddress == null){
            switchScreen(LoginActivity::class.java)
        }
    }

}
