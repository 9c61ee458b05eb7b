/*
 * Lists the complaint comments passed in the launching intent and sends the tapped one to
 * ReturnToWarehouseComplaintManager on the IO coroutine context. onCreate fills the header with
 * the first shipment code of the selected address, then builds the list from the intent data. If
 * that data is missing, it goes back to AddressComplaintActivity. The activity is its own click
 * listener, and a flag lets only the first tap start processing.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import kotlinx.coroutines.launch
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ComplaintCommentsAdapter
import pro.dorlevia.pod.euvic.core.events.OnClickListener
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.newComplaintsLogic.ReturnToWarehouseComplaintManager
import pro.dorlevia.pod.euvic.core.models.ComplaintComment

class ComplaintCommentsActivity : ActivityBase(), OnClickListener<ComplaintComment> {
    private var processingComment = false
    /**
     * Read once, on first access. It is null when the intent has no extras or no list under
     * COMPLAINT_COMMENTS_KEY.
     */
    private val complaintComments: ArrayList<ComplaintComment>? by lazy {

        this.intent.extras?.getParcelableArrayList<ComplaintComment>(COMPLAINT_COMMENTS_KEY)
    }

    companion object {
        const val COMPLAINT_COMMENTS_KEY = "complaint_comments"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the address-complaint layout. setupView hides its save button because tapping a
        // comment is the only action here.
        setContentView(R.layout.activity_address_complaint)
        setupView()
        onCreated()
        setAdapter()
    }

    private fun setupView() {
        this.title = this.getString(R.string.complaint_comments)
        findViewById<TextView>(R.id.activity_address_complaint_address).text =
            AppLogic.instance.selectedAddress?.shipments?.firstOrNull()?.code ?: ""
        findViewById<TextView>(R.id.activity_address_complaint_choose_anomaly).text = getString(R.string.choose_anomaly_title)
        findViewById<Button>(R.id.activity_address_complaint_save_button).visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Resuming with no selected address sends the user to the login screen.
        if (AppLogic.instance.selectedAddress == null) {
            this.switchScreen(LoginActivity::class.java)
        }
    }

    private fun setAdapter() {
        if (this.complaintComments != null) {
            val listView = findViewById<ListView>(R.id.activity_address_complaint_list)
            // The non-null assertion holds because the lazy value cannot change after the null
            // check above.
            listView.adapter = ComplaintCommentsAdapter(this, this.complaintComments!!)
        } else
            this.onBackPressed()
    }

    /**
     * Back always goes to AddressComplaintActivity through switchScreen rather than the default
     * back behaviour.
     */
    override fun onBackPressed() {
        this.switchScreen(AddressComplaintActivity::class.java)
    }

    override fun onClick(item: ComplaintComment) {
        // After the first accepted tap, every later tap returns here, because nothing in this
        // class sets the flag back to false.
        if (processingComment)
            return
        processingComment = true
        this.showLoadingDialog(this.getString(R.string.wait_please))
        // The complaint is processed off the main thread while the loading dialog is shown.
        ioContext.launch {
            ReturnToWarehouseComplaintManager(this@ComplaintCommentsActivity).processComplaint(item.keyName, item.description)
        }
    }
}
