/*
 * Lists the anomaly (complaint) reasons for the selected pack, using the complaint manager chosen
 * by the current type. Tapping a reason checks the "BR_WY" rules first. If they pass, it stores
 * the choice in AppLogic, has the manager process the complaint, withdraws one delivery
 * confirmation in the background and reloads the list. The save button is hidden, and the back
 * button logs the cancellation and returns to the pallets screen.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ComplaintAdapter
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.ComplaintData
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

class ComplaintActivity : ActivityBase() {

    /**
     * Assigned only when a current type exists, so item clicks depend on onCreate or refreshLayout
     * having set it.
     */
    lateinit var adapter: ComplaintAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint)

        onCreated()
        title = getString(R.string.anomaly)

        findViewById<TextView>(R.id.activity_complaint_pack_number).text = (AppLogic.instance.selectedPack?.packNumber?:"")
        // Clears any reason chosen earlier so that a stale selection is not carried into this
        // screen.
        AppLogic.instance.selectedComplaintData = null

        if (AppLogic.instance.currentType?.type != null) {
            adapter = ComplaintAdapter(this, getComplaintManagerByType(this, AppLogic.instance.currentType?.type!!).loadComplaintItems())
            findViewById<ListView>(R.id.activity_complaint_list).adapter = adapter
        }


        findViewById<ListView>(R.id.activity_complaint_list).onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            processItemClick(i)
        }

        findViewById<Button>(R.id.activity_complaint_save_button).setOnClickListener {
            switchScreen(LeaderAuthActivity::class.java)
        }

        findViewById<Button>(R.id.activity_complaint_save_button).visibility = View.GONE
    }

    /**
     * Turns a tapped row into a complaint. Any blocking rule shows a dialog and leaves the plan
     * unchanged.
     */
    private fun processItemClick(i: Int) {
        val data = adapter.data[i]
        if(shouldBlockComplaint(data)) {
            val error = getString(R.string.attention)
            val msg = getString(R.string.cannot_add_lack_complaint_for_all_packs)
            showErrorDialog(error, msg) { it.dismiss() }
        } else {
            val activePack = AppLogic.instance.selectedPack
            val activeAddress = AppLogic.instance.selectedAddress ?: return

            // A "BR_WY" reason is refused while the pack still counts as handled: loaded > 0 for a
            // pickup address, delivered > 0 otherwise. For example, a pickup pack with loaded = 2
            // gets the "remove confirmation first" dialog.
            if (activeAddress.isPickup && data.code == "BR_WY" && (activePack?.loaded?:0)>0||!activeAddress.isPickup && data.code == "BR_WY" && (activePack?.delivered?:0)>0) {
                val error = getString(R.string.attention)
                val msg = getString(R.string.anomaly_first_remove_confirmation)
                showErrorDialog(error, msg) { it.dismiss() }
            } else {
                AppLogic.instance.selectedComplaintData = data

                val complaintData = AppLogic.instance.selectedComplaintData

                if (complaintData == null) {
                    val error = getString(R.string.attention)
                    val msg = getString(R.string.select_complaint_reason_first)
                    showErrorDialog(error, msg) { it.dismiss() }
                } else {
                    // The reason code is passed along with an empty string as the second argument.
                    getComplaintManagerByType(this, data.type).processComplaint(data.code, "")

                    removeConfirmation()

                    refreshLayout()
                }
            }
        }
    }

    /**
     * When the pack has a delivery confirmation, it is withdrawn on the IO dispatcher. For
     * example, delivered 3 becomes 2, and that count is registered as a SCANNED status under the
     * delivery task. The plan is then saved and whichever activity is current is refreshed on the
     * UI thread. Errors are logged only, so a failure after the decrement leaves the in-memory
     * count changed.
     */
    private fun removeConfirmation() {
        val pack = AppLogic.instance.selectedPack
        if (pack != null && pack.delivered > 0) {

            CoroutineHelper.byIO {
                try {
                    pack.delivered -= 1
                    StatusManager.registerStatus(
                        StatusLogic.instance.buildPackStatus(
                            pack.id.toInt(),
                            PackStatus.SCANNED,
                            pack.loaded,
                            pack.delivered,
                            taskId = pack.deliveryTaskId
                        )
                    )
                    AppMain.instance.logger.warn("[Add anomaly] Removing pack confirmation for delivery, pack: ${pack.id}/${pack.packNumber} in task ${pack.pickUpTaskId}")
                    AppLogic.instance.saveSelectedPlan()

                    AppMain.instance.getCurrentActivity()?.runOnUiThread {
                        AppMain.instance.getCurrentActivity()?.refreshLayout()
                    }
                } catch (t: Throwable) {
                    AppMain.instance.logger.exception("[Add anomaly] Remove pack confirmation error: ", t)
                }
            }
        }
    }

    /**
     * Only the "BR_WY" reason can ever be blocked; every other code passes.
     */
    private fun shouldBlockComplaint(item: ComplaintData): Boolean {
        return if(item.code == "BR_WY") {
            verifyAllOtherPacks(item.dictKeyId)
        } else { return false }
    }

    /**
     * Answers true, meaning block, when the address has no other packs, or when every other pack
     * already carries a pickup complaint with this dictionary id. For example, with packs A (has
     * the id) and B (lacks it), one miss flips the state to false. With no selected address the
     * answer is false.
     */
    private fun verifyAllOtherPacks(dictId: Int): Boolean {
        val activeAdr = AppLogic.instance.selectedAddress ?: return false
        val packs = DeliveryLogic.instance.getPacksForAdrWithoutDistinct(activeAdr)
            .filter { it.id != AppLogic.instance.selectedPack?.id }

        if(packs.isEmpty()) return true

        var state = true

        packs.forEach {
            if(it.pickUpComplaint.complaintsEx.all { o -> o.typeDictId != dictId }) {
                state = false
            }
        }

        return state
    }


    /**
     * Rebuilds the adapter from a fresh load instead of updating rows, so the list reflects any
     * complaint just processed.
     */
    override fun refreshLayout() {
        if (AppLogic.instance.currentType?.type != null) {
            adapter = ComplaintAdapter(this, getComplaintManagerByType(this, AppLogic.instance.currentType?.type!!).loadComplaintItems())
            findViewById<ListView>(R.id.activity_complaint_list).adapter = adapter
        }
    }

    /**
     * The list is reloaded before the base class's onResume runs.
     */
    override fun onResume() {
        refreshLayout()
        super.onResume()
    }

    override fun onBackPressed() {
        AppMain.instance.logger.info("ComplaintActivity: creating complaint cancelled")
        switchScreen(PalletsActivity::class.java)
    }

}
