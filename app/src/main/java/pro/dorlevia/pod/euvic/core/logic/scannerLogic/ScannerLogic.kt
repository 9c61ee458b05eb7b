/*
 * Picks which scanner behaviour handles the barcode input for a delivery plan, and keeps the input
 * field's enabled state and hint in step with that choice. resolveLogic runs at construction and
 * in refreshLogic. It returns a gate scanner while the pickup gate is pending, or while all
 * clients are finished but the warehouse gate is not; otherwise it returns a pack scanner.
 * scanCode upper-cases the code and hands it to the current logic. When that returns true,
 * scanCode re-resolves and clears the input on the UI thread. setPlan only stores the plan, so the
 * choice changes at the next refreshLogic or successful scan.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView

import java.util.Locale

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class ScannerLogic(private val activity: ActivityBase, private var view: View, private var plan: DeliveryPlan, private val manualScanEnabled: Boolean) {
  private var context: Context = activity
  /**
   * Replaced by each refreshLogic; scanCode and scanText always read the current one.
   */
  private var logic: IScannerLogic
  
  init {
    logic = resolveLogic()
    refreshLogic(activity)
  }
  
  fun setPlan(plan: DeliveryPlan) {
    AppMain.instance.logger.info("Plan set from: ${this.plan.planId}, ${this.plan.planNumber}; to ${plan.planId}, ${plan.planNumber}")
    this.plan = plan
  }
  
  private fun resolveLogic(): IScannerLogic {
    val addresses = plan.addresses.toList()
    
    // Check if pickup gate is already done (via scanning OR via ZM - check local DB first)
    val savedPlan = AppMain.instance.deliveryDb.getPlanById(AppLogic.instance.selectedPlan?.planId ?: 0)
    val pickupShipments = addresses.filter { it.isPickup }.flatMap { it.shipments }
    // all() is true on an empty list, so a plan with no pickup shipments counts as pickup gate
    // done.
    val gatePickupDone = pickupShipments.all { it.gateScanned } || savedPlan?.zmWasAlreadyDone == true
    
    // Check if warehouse gate is done
    val warehouseShipments = addresses.filter { it.isDeliveryWarehouse }.flatMap { it.shipments }
    val gateWarehouseDone = warehouseShipments.all { it.gateScanned }
    
    // Check if client addresses exist and are completed (than also gate pickup considered as done)
    val clientAddresses = addresses.filter { !it.isPickup && !it.isDeliveryWarehouse }
    // False when there are no client addresses, so the warehouse-gate branch needs at least one.
    val clientsCompleted = clientAddresses.isNotEmpty() &&
      clientAddresses.flatMap { it.shipments }.all {
        it.status == DeliveryStatus.COMPLETED_CONFIRMED.status
          || it.status == DeliveryStatus.COMPLETED.status
          || it.status == DeliveryStatus.CANCELED.status
          || it.status == DeliveryStatus.CANCELED_WWW.status
      }
    
    // Example: pickup unscanned and one client still pending leads to the gate scanner; all
    // clients completed but warehouse unscanned leads to the second branch.
    if (!gatePickupDone && !clientsCompleted) {
      val gl = GateScannerLogic(context, plan)
      setScannerViewState(true)
      return gl
    } else if (!gateWarehouseDone && clientsCompleted) {
      // Stays null if the plan has no warehouse address.
      AppLogic.instance.selectedAddress = addresses.find { it.isDeliveryWarehouse }
      val gl = GateScannerLogic(context, plan)
      setScannerViewState(true)
      return gl
    }
    val gl = PackScannerLogic(context, plan, null, manualScanEnabled)
    // Pack mode leaves the input and add button usable only when manual scanning is allowed.
    setScannerViewState(manualScanEnabled)
    return gl
  }
  
  suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)? = null) {
    val scannedCode = code.toUpperCase(Locale.getDefault())
    if (logic.scanCode(activity, scannedCode, onScanEnd)) {
      refreshLogic(activity)
      activity.runOnUiThread {
        view.findViewById<EditText>(R.id.activity_tasks_bar_code_input).setText("")
      }
    }
  }
  
  fun refreshLogic(activity: ActivityBase) {
    logic = resolveLogic()
    activity.runOnUiThread {
      view.findViewById<EditText>(R.id.activity_tasks_bar_code_input).hint = scanText()
    }
  }
  
  private fun setScannerViewState(isEnabled: Boolean) {
    activity.runOnUiThread {
      // Safe calls leave views without these ids untouched.
      view.findViewById<EditText>(R.id.activity_tasks_bar_code_input)?.isEnabled = isEnabled
      view.findViewById<TextView>(R.id.activity_tasks_add_button)?.isEnabled = isEnabled
    }
  }
  
  private fun scanText(): String {
    return logic.scannerText
  }
}
