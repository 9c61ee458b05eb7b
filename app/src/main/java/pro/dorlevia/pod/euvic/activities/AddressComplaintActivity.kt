/*
 * Lets the user pick a complaint reason for the selected address, from a list built by the
 * complaint manager for AppLogic's currentType. A tap stores the chosen item in
 * AppLogic.selectedComplaintData and loads its comments on an IO coroutine. It then either opens
 * ComplaintCommentsActivity with those comments or lets the lazily chosen manager process the
 * complaint at once. Without a selected address the screen returns to login on resume, and back
 * always leads to TasksActivity.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Parcelable
import android.view.View
import android.widget.AdapterView

import kotlinx.android.synthetic.main.activity_address_complaint.*
import kotlinx.coroutines.launch

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.AddressComplaintAdapter
import pro.dorlevia.pod.euvic.core.database.getComplaintComments
import pro.dorlevia.pod.euvic.core.helpers.DebouncedOnItemClickListener
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.DeliveryWarehouseTaskComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.IComplaintManager
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.ReturnToWarehouseComplaintManager
import pro.dorlevia.pod.euvic.core.models.ComplaintComment
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum

class AddressComplaintActivity : ActivityBase() {

    /**
     * Chosen on first use. DELIVERY_WAREHOUSE_ADDRESS gets DeliveryWarehouseTaskComplaintManager
     * and every other type gets ReturnToWarehouseComplaintManager. This can differ from the
     * manager reloadAdapter uses to build the list.
     */
    private val complaintManager: IComplaintManager by lazy {
        if (AppLogic.instance.currentType == NewComplaintTypeEnum.DELIVERY_WAREHOUSE_ADDRESS) {
            DeliveryWarehouseTaskComplaintManager(this)
        } else {
            ReturnToWarehouseComplaintManager(this)
        }
    }
    lateinit var adapter: AddressComplaintAdapter

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_address_complaint)
        onCreated()

        title = getString(R.string.package_anomaly_title)

        activity_address_complaint_address.text = AppLogic.instance.selectedAddress?.shipments?.firstOrNull()?.code ?: ""

        reloadAdapter()
        // Any reason chosen earlier is cleared after the list is built.
        AppLogic.instance.selectedComplaintData = null

        activity_address_complaint_list.onItemClickListener = DebouncedOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long -> onClick(position) }
        activity_address_complaint_save_button.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        if (AppLogic.instance.selectedAddress == null) {
            switchScreen(LoginActivity::class.java)
            return
        }
    }

    /**
     * Runs on ioContext, whose handler logs any failure. The dialog helpers called later post to
     * the main thread themselves.
     */
    private fun onClick(position: Int) = ioContext.launch {
        val selectedComplaint = adapter.getItem(position)

        if (selectedComplaint != null) {
            AppLogic.instance.selectedComplaintData = selectedComplaint
            processNextStep(getComplaintComments(selectedComplaint.code))
        } else {
            showErrorDialog(getString(R.string.attention), getString(R.string.select_complaint_reason_first)) { it.dismiss() }
        }
    }

    private fun processNextStep(comments: List<ComplaintComment>) {
        if (AppLogic.instance.currentType != null) {
            showLoadingDialog(getString(R.string.wait_please))
            // With comments, they go to ComplaintCommentsActivity under complaint_comments and the
            // loading dialog is cleared here. Without comments, the manager processes the
            // complaint with two empty strings and this method does not hide the dialog.
            if (comments.isNotEmpty()) {
                switchScreen(
                        ComplaintCommentsActivity::class.java,
                        java.util.ArrayList<Parcelable>(comments),
                        "complaint_comments"
                )
                clearDialogs()
            } else {
                complaintManager.processComplaint("","")
            }
        } else {
            showErrorDialog(getString(R.string.attention), getString(R.string.select_complaint_reason_first)) { it.dismiss() }
        }
    }

    private fun reloadAdapter() {
        // Without a current type, the list gets no adapter.
        val currentType = AppLogic.instance.currentType ?: return
        val complaintManager = getComplaintManagerByType(this, currentType.type)
        adapter = AddressComplaintAdapter(this, complaintManager.loadComplaintItems())

        activity_address_complaint_list.adapter = adapter
    }

    override fun onBackPressed() {
        switchScreen(TasksActivity::class.java)
    }
}
