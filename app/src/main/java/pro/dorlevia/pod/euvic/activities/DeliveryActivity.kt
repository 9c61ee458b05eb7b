/*
 * Lists delivery plans, lets the user pick one and opens the task screen for it. When a plan has
 * an assigned vehicle that is not yet accepted, it first asks for confirmation and registers
 * vehicle-accepted statuses on an IO coroutine. onResume calls refreshLayout, which moves to the
 * main thread, creates the adapter if it is missing and starts a data load. The empty view is
 * hidden once the load finishes with rows. A throttled retry button reloads plans unless a
 * download is already running. Background jobs are added to the inherited jobs collection.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.DeliveryRecyclerView
import pro.dorlevia.pod.euvic.adapters.WrapContentLinearLayoutManager
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan

class DeliveryActivity : ActivityBase() {

    /**
     * Created lazily by the first refresh. Cleared and set to null in onDestroy, so null means the
     * list is not set up.
     */
    private var adapter: DeliveryRecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery)

        this.title = getString(R.string.main_deliveries)
        onCreated()

        setOnRetryButtonClickListener()

        (findViewById<View>(R.id.emptyView) as FrameLayout).visibility = View.VISIBLE
    }

    private fun setOnRetryButtonClickListener() {
        val clicks = RxView.clicks((findViewById<View>(R.id.activity_delivery_retry_button) as Button))

        // Ignore repeated taps within half a second
        clicks.
            throttleFirst(500, TimeUnit.MILLISECONDS).
            subscribe {
                // A second reload is not started while one is running; the user gets a toast
                // instead.
                if (!DeliveryLogic.getInstance().isPlanDownloadingInProgress) {
                    val job = CoroutineHelper.byIO {
                        try {
                            // Any throwable from the reload is logged and not rethrown.
                            DeliveryLogic.getInstance().processPlansReload(this@DeliveryActivity)
                        } catch (ex: Throwable) {
                            AppMain.getInstance().logger.exception("DeliveryActivity.onCreate error: ", ex)
                        }
                    }

                    jobs.add(job)
                } else {
                    showPlansDownloadingInProgressMessage()
                }
            }
    }

    private fun showPlansDownloadingInProgressMessage() {
        // Posted to the UI thread because a Toast must be shown there, so this can be called from
        // any thread.
        this.runOnUiThread {
            Toast.makeText(
                this@DeliveryActivity,
                getString(R.string.plans_updating_in_progress_info),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun refreshLayout() {
        super.refreshLayout()

        // refreshLayout may be called from a background thread, and views may only be touched on
        // the main thread.
        if (isMainThread()) {
            runRefreshLayout()
        } else {
            this.runOnUiThread() {
                runRefreshLayout()
            }
        }
    }

    override fun onDestroy() {
        // Adapter data is cleared and the RecyclerView detached before the base class tears down.
        adapter?.data?.clear()
        adapter = null

        findViewById<RecyclerView>(R.id.activity_delivery_list).setAdapter(null)

        super.onDestroy()
    }

    private fun runRefreshLayout() {
        try {
            if (adapter == null) {
                adapter = DeliveryRecyclerView { onItemClick(it) }

                (findViewById<View>(R.id.activity_delivery_list) as RecyclerView).layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
                (findViewById<View>(R.id.activity_delivery_list) as RecyclerView).adapter = adapter
            }

            // The previous load job goes to checkAndCancelIfNeed before a new load starts.
            // loadAdapterJob then points at the new job.
            checkAndCancelIfNeed(loadAdapterJob)
            val job = adapter?.startLoadData()

            if (job != null) {
                loadAdapterJob = job

                jobs.add(job)

                // The completion handler may run off the main thread. The empty view is hidden
                // only when data arrived, so an empty result leaves it as onCreate set it:
                // visible.
                job.invokeOnCompletion {
                    this.runOnUiThread {
                        val adapterDataSize = adapter?.data?.size ?: 0

                        if (adapterDataSize > 0) {
                            (findViewById<View>(R.id.emptyView) as FrameLayout).visibility = View.GONE
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            AppMain.getInstance().logger.exception("DeliveryActivity.runRefreshLayout error: ", ex)
        }
    }

    private fun registerPlanStatus(plan: DeliveryPlan): Job {
        return CoroutineHelper.byIO {
            try {
                // The in-memory plan is flagged and selected before the database lookup. If the
                // plan is not in the database, the method returns without saving.
                plan.vehicleAccepted = true

                appLogic.selectedPlan = plan

                val planFromDb = AppMain.getInstance().deliveryDb.getPlanById(plan.planId)

                if (planFromDb == null) {
                    return@byIO
                }

                planFromDb.vehicleAccepted = true

                // Collects task IDs from every shipment of every address, without duplicates, so
                // each task gets one status. For example, shipments with tasks [7, 7] and [9] give
                // [7, 9].
                val taskIDs = planFromDb.addresses.flatMap { address ->
                    address.shipments.map {
                        it.taskId
                    }
                }.distinct()

                // The vehicle number comes from the stored plan, but the trailer comes from the
                // clicked plan. For example, vehicle "AB1" and trailer "T2" give "AB1, T2"; an
                // empty trailer gives "AB1".
                val trailerNumber = if (plan.vehicleTrailerNumber != "") {
                    ", " + plan.vehicleTrailerNumber
                } else {
                    ""
                }

                val str = planFromDb.vehicleNumber + trailerNumber

                if (taskIDs.isNotEmpty()) {
                    taskIDs.forEach {
                        StatusManager.registerStatus(
                            StatusLogic.getInstance().buildVehicleAcceptedStatus(plan.planId, it, str)
                        )
                    }
                } else {
                    // With no tasks there is nothing to register, so the plan is only
                    // flagged with vehicleConfirmationToSend.
                    planFromDb.vehicleConfirmationToSend = true
                    plan.vehicleConfirmationToSend = true
                }

                // Runs after either branch, so the flags set above are saved.
                appLogic.saveSelectedPlan()
            } catch (ex: Throwable) {
                AppMain.getInstance().logger.exception("DeliveryActivity.registerPlanStatus error: ", ex)
            }
        }
    }

    private fun onItemClick(view: View) {
        // The adapter position is taken from the clicked view. getOrNull gives null for an
        // out-of-range index, and the click is then ignored.
        val itemId = findViewById<RecyclerView>(R.id.activity_delivery_list).getChildLayoutPosition(view)
        val plan = adapter?.data?.getOrNull(itemId)

        if (plan != null) {
            AppMain.getInstance().logger.debug("PLAN SELECTED: ${plan.planNumber}")

            // Confirmation is asked only when a vehicle is assigned and not yet accepted. Every
            // other plan is opened directly.
            if (plan.vehicleNumber != "" && !plan.vehicleAccepted) {
                val trailerNumber = if (plan.vehicleTrailerNumber != "") {
                    getString(R.string.vehicle_trailer_number, plan.vehicleTrailerNumber)
                } else {
                    ""
                }

                val message = "${getString(R.string.assigned_vehicle_confirmation)}\n" +
                        "${getString(R.string.vehicle_number, plan.vehicleNumber)}" +
                        "$trailerNumber"

                showQuestionDialog(
                    getString(R.string.attention),
                    message,
                    { dialog ->
                        dialog.dismiss()

                        // Selection is set here and again inside registerPlanStatus. The screen
                        // switch does not wait for that job to finish.
                        appLogic.selectedPlan = plan
                        appLogic.selectedAddress = null

                        jobs.add(registerPlanStatus(plan))

                        switchScreen(TasksActivity::class.java)
                    },
                    {
                        it.dismiss()
                        // Declining leaves no plan selected and stays on this screen, telling the
                        // user to contact dispatch.
                        showInfoDialog(getString(R.string.attention), getString(R.string.dispatch_contact)) { dialog ->
                            dialog.dismiss()
                        }
                    }
                )
            } else {
                appLogic.selectedPlan = plan
                appLogic.selectedAddress = null

                switchScreen(TasksActivity::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The list refreshes before the auth check. An unauthenticated user is then sent to the
        // login screen.
        refreshLayout()

        if (!sessionLogic.getUser().isAuth) {
            switchScreen(LoginActivity::class.java)
        }
    }

    override fun onBackPressed() {
        // Back goes to MainActivity through switchScreen instead of the default back behaviour.
        switchScreen(MainActivity::class.java)
    }
}
