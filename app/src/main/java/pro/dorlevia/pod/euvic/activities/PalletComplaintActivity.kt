/*
 * Lets the user file a pallet anomaly for the selected address, keeping all working state in the
 * AppLogic singleton that other screens share. On creation it reloads the pallet complaint state,
 * shows the first shipment's waybill and fills the list with complaint items from the manager for
 * the current type. Tapping an item stores it as selectedComplaintData. Saving checks the reason
 * and the count on an IO coroutine, writes the count into selectedComplaint, passes it to
 * processComplaint and then closes the screen.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.PalletComplaintAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import java.util.Locale
import java.util.concurrent.TimeUnit

class PalletComplaintActivity: ActivityBase() {
    lateinit var adapter: PalletComplaintAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pallet_complaint)
        onCreated()
        AppLogic.getInstance().reloadComplaint(NewComplaintTypeEnum.PALLETS)
        title = this.getString(R.string.pallets_anomaly)
        // Shows an empty label when there is no selected address, no shipments or no waybill.
        findViewById<TextView>(R.id.activity_pallet_complaint_pack_number).text = AppLogic.getInstance().selectedAddress?.shipments?.firstOrNull()?.waybill ?: ""
        refreshLayout()
        // Cleared after the first list load so any earlier reason does not carry over; onSaveClick
        // refuses to save until the user taps a new one.
        AppLogic.getInstance().selectedComplaintData = null

        findViewById<ListView>(R.id.activity_pallet_complaint_list).setOnItemClickListener { _, _, position, _ -> processItemClick(position) }
        // throttleFirst drops further taps within 500 ms of an accepted one, so a double tap
        // starts only one save.
        RxView.clicks(findViewById<Button>(R.id.activity_pallets_complaint_save_button)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { onSaveClick() }
        findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0 ?: return
                // Reset the count to the maximum when it is zero or above the allowed limit
                val enterCount = p0.toString().toIntOrNull() ?: 1
                // For example, with a maximum of 5, typing 7 rewrites the text to "5". That
                // rewrite fires this watcher again, but 5 passes the check, so it does not loop.
                if (enterCount > AppLogic.getInstance().maxPalletsToComplaint || enterCount == 0) {
                    findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).setText("${AppLogic.getInstance().maxPalletsToComplaint}")
                    // Puts the cursor at the end of the rewritten number.
                    findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).setSelection(findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).text.length)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        // Set here and cleared only in onResume when the app is sent back to login.
        PalletsActivity.dontCheckIfTaskIsFinished = true
    }

    override fun onResume() {
        super.onResume()
        // With no selected address the complaint has no target, so the user is sent to login.
        if(appLogic.selectedAddress == null) {
            switchScreen(LoginActivity::class.java)
            PalletsActivity.dontCheckIfTaskIsFinished = false
        }
    }

    override fun onBackPressed() {
        AppMain.getInstance().logger.info("PalletComplaintActivity: creating complaint cancelled")
        super.onBackPressed()
    }

    private fun onSaveClick() = CoroutineHelper.byIO {
        try {
            // Without a current type the save ends silently, with no dialog.
            val currentType = AppLogic.getInstance().currentType ?: return@byIO
            if (AppLogic.getInstance().selectedComplaintData == null) {
                showErrorDialog(getString(R.string.attention), getString(R.string.select_complaint_reason_first)) { it.dismiss() }
                return@byIO
            }
            val enterCount = findViewById<EditText>(R.id.activity_pallet_complaint_pallet_count).text.toString().toIntOrNull()
            if (enterCount == null) {
                showErrorDialog(getString(R.string.attention), getString(R.string.enter_complained_pallets_count_first)) { it.dismiss() }
                return@byIO
            }

            // The count must be stored before processComplaint runs.
            AppLogic.getInstance().selectedComplaint.sizePInt = enterCount
            getComplaintManagerByType(this@PalletComplaintActivity, currentType.type)
                .processComplaint("", AppLogic.getInstance().selectedType.uppercase(Locale.getDefault()))
            runOnUiThread {
                onBackPressed()
            }
        } catch (e: Throwable) {
            AppMain.getInstance().logger.exception("PalletComplaintActivity.onSaveClick error: ", e)
        }
    }

    private fun processItemClick(position: Int) {
        // Records the tapped item, then reloads the items and rebuilds the adapter.
        AppLogic.getInstance().selectedComplaintData = adapter.data[position]
        refreshLayout()
    }

    override fun refreshLayout() {
        super.refreshLayout()
        // Adapter and ListView changes must happen on the UI thread, so calls from other threads
        // are posted there.
        if (isMainThread()) runRefreshLayout()
        else runOnUiThread {
            runRefreshLayout()
        }
    }

    private fun runRefreshLayout() {
        try {
            adapter = PalletComplaintAdapter(
                this, getComplaintManagerByType(this, AppLogic.getInstance().currentType!!.type).loadComplaintItems()
            )
            findViewById<ListView>(R.id.activity_pallet_complaint_list).adapter = adapter
        } catch (e: Throwable) {
            // A missing current type or a failed load is logged, and the list keeps its previous
            // adapter.
            AppMain.getInstance().logger.exception("PalletComplaintActivity.runRefreshLayout error: ", e)
        }
    }
}
