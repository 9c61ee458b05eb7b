/*
 * Handles pack scanning at a pickup address: the constructor sets up the manual-entry field and
 * its hint, scanCode resolves a scanned code to a pack and branches on the address's delivery
 * status, and displayMenu opens a context dialog for a pack that is already loaded. scanCode and
 * the menu share the dialogDisplayed flag, so scans are rejected while the menu is open, and every
 * menu action clears it. scanCode sets selectedPack before it calls displayMenu, and the menu's
 * listeners read it. Most exits of scanCode invoke onScanEnd, which lets callers clear flags such
 * as packagesConfirmationProcessInProgress.
 */
package pro.dorlevia.pod.euvic.core.logic.scannerLogic

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import java.util.Locale

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.ComplaintActivity
import pro.dorlevia.pod.euvic.activities.ComplaintDetailsActivity
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.SearchPackLogic
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.logic.complaintsLogic.ComplaintLogicBase
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPack
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.NewComplaintTypeEnum
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus

class PickUpScannerLogic(activity: ActivityBase, val view: View, plan: DeliveryPlan, deliveryAddress: DeliveryAddress,
						 private val isManualScanEnabled: Boolean)
	: PackScannerLogicBase(plan, deliveryAddress), IScannerLogic {

	override val context: Context
	override val scannerText: String
	/**
	 * Set only in scanCode's already-loaded branch. Reading it earlier, as the menu listeners do,
	 * throws UninitializedPropertyAccessException.
	 */
	override lateinit var selectedPack: DeliveryPack

	init {
		context = activity
		// Typing a code and pressing the add button are possible only when manual scanning is
		// enabled. Otherwise codes arrive only through scanCode calls.
		view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).isEnabled = isManualScanEnabled
		view.findViewById<TextView>(R.id.activity_pallets_add_button).isEnabled = isManualScanEnabled
		scannerText = context.getString(R.string.scan_pack_code_2)
		LogicBase()
		setHint()
	}

	override fun displayMenu(activity: ActivityBase) {
		try {
			activity.runOnUiThread {
				// The menu is shown only for a started address
				val address = deliveryAddress ?: return@runOnUiThread
				// Also returns when an end-of-task process is running, so the menu cannot open
				// over it.
				if (DeliveryLogic.instance.getAdrStatus(address, currentPlan) != DeliveryStatus.STARTED || activity.endTaskInProgress)
					return@runOnUiThread
				val builder = ContextHelper.getDefaultDialog(activity)
				val inflater = LayoutInflater.from(activity)
				val dialogView = inflater.inflate(R.layout.layout_context_pickup_pack, null)
				val alertDialog = builder.create()

				alertDialog.setView(dialogView, 0, 0, 0, 0)

				// The helper shows or hides the add-confirmation button. The listener set just
				// below replaces the helper's identical listener, and the loaded checks further
				// down can hide the button again.
				setManualConfirmationButtonVisibility(dialogView, activity, alertDialog)

				dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button).setOnClickListener {
					// The flag is raised before the IO scan starts, so the activity sees the
					// confirmation as running until onScanEnd lowers it.
					activity.packagesConfirmationProcessInProgress = true
					alertDialog.dismiss()
					dialogDisplayed = false
					CoroutineHelper.byIO {
						// onScanEnd clears packagesConfirmationProcessInProgress set above once the
						// scan ends.
						scanCode(activity, selectedPack.packNumber) {
							activity.packagesConfirmationProcessInProgress = false
						}
					}
					activity.runOnUiThread {
						activity.refreshLayout()
					}
				}

				dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_complaint_button).setOnClickListener {
					dialogDisplayed = false
					alertDialog.dismiss()
					activity.runOnUiThread {
						// Prepares the complaint data as a warehouse pickup complaint before the
						// complaint screen opens.
						AppLogic.instance.reloadComplaint(NewComplaintTypeEnum.PICKUP_WAREHOUSE)
						activity.switchScreen(ComplaintActivity::class.java)
					}
				}

				dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button).setOnClickListener {
					alertDialog.dismiss()
					activity.runOnUiThread {
						val title = activity.getString(R.string.attention)
						val message = activity.getString(R.string.delete_complaint_question)
						// Confirming removes the complaint, and cancelling only closes the
						// question. Both clear dialogDisplayed.
						activity.showQuestionDialog(title, message, { sweetAlertDialog ->
							dialogDisplayed = false
							sweetAlertDialog.dismiss()
							ComplaintLogicBase().removeComplaint(activity)
						}, { sweetAlertDialog ->
							dialogDisplayed = false
							sweetAlertDialog.dismiss()
						})
					}
				}

				val complaint = DeliveryLogic.instance.getComplaintByAdr(deliveryAddress, selectedPack)
				var hasTask = false
				// The complaint entries are checked only when a complaint exists for this address
				// and pack; the menu is shown either way.
				complaint.let {
					// hasTask becomes true when any complaint entry's taskId equals a taskId of
					// one of this address's shipments. For example, entries {7, 9} and shipments
					// {9} give true. If the address has no shipments, the inner loop skips to the
					// next entry.
					if (it != null) for (complaintEx in it.complaintsEx) {
						for (shipment in deliveryAddress?.shipments ?: continue) {
							val taskId = shipment.taskId
							if (complaintEx.taskId == taskId) {
								hasTask = true
								break
							}
						}
					}

					// The cancel and show complaint buttons appear only when a matching task was
					// found.
					dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_cancel_complaint_button).visibility =
						if (hasTask) View.VISIBLE else View.GONE

					dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button).visibility =
						if (hasTask) View.VISIBLE else View.GONE

					dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_show_complaint_button)
						.setOnClickListener {
							activity.switchScreen(ComplaintDetailsActivity::class.java)
						}


					// Together with the next check, at most one confirmation action is offered:
					// add for an unloaded pack, and remove for a loaded one.
					if(selectedPack.loaded > 0) {
						dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button).visibility =
								View.GONE
					}

					if(selectedPack.loaded == 0) {
						dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button).visibility =
								View.GONE
					}

					dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_remove_confirmation_button).setOnClickListener {
						alertDialog.dismiss()
						dialogDisplayed = false
						// Keeps loaded from going below zero.
						if(selectedPack.loaded == 0) return@setOnClickListener
						// Lowers the loaded count by one, saves the plan and reports LACK with the
						// new count. For example, loaded 1 becomes 0 and LACK is sent with loaded
						// 0.
						selectedPack.loaded = selectedPack.loaded-1
						AppLogic.instance.saveSelectedPlan()
						StatusManager.registerStatus(StatusLogic.instance.buildPackStatus(selectedPack.id.toInt(), PackStatus.LACK, selectedPack.loaded, selectedPack.delivered, 0L, 0L, selectedPack.pickUpTaskId))
						AppMain.instance.logger.warn("Removing pack confirmation for pickup, pack: ${selectedPack.id}/${selectedPack.packNumber} in task ${selectedPack.pickUpTaskId}")
						activity.runOnUiThread {
							activity.refreshLayout()
						}
					}


					dialogView.findViewById<TextView>(R.id.layout_context_pickup_pack_back_button).setOnClickListener {
						dialogDisplayed = false
						alertDialog.dismiss()
					}

					alertDialog.setCancelable(true)

					// The dialog is cancelable, so a back press or an outside tap also ends the
					// menu through this listener.
					alertDialog.setOnDismissListener {
						dialogDisplayed = false
					}

					alertDialog.show()
					// Set after show. From now until dismissal, scanCode returns false at once.
					dialogDisplayed = true
				}
			}
		} catch (e: Throwable) {
			// Catches only what is thrown while the block runs inline on the UI thread. A block
			// that runOnUiThread posts from another thread runs outside this try.
			AppMain.instance.logger.exception("err in display fast alert dialog", e)
		}
	}

	/**
	 * Returns true when the scan was handled or is awaiting a user decision. The final branch
	 * returns false even though it loads the pack, because completion is reported through
	 * onScanEnd.
	 */
	override suspend fun scanCode(activity: ActivityBase, code: String, onScanEnd: (() -> Unit)?): Boolean {
		if (dialogDisplayed) {
			onScanEnd?.invoke()
			return false
		}
		// The plan is searched with the uppercased code, while the basket lookup below uses the
		// code as scanned.
		val pack = SearchPackLogic.instance.searchPack(code.uppercase(Locale.getDefault()))
		val adr = AppLogic.instance.selectedAddress ?: return false
		val plan = AppLogic.instance.selectedPlan ?: return false

		if (pack == null) {
			val pinnedPack = SearchPackLogic.instance.searchPackInBasket(code)
			if (pinnedPack == null) {
				val title = activity.getString(R.string.attention)
				activity.showErrorDialog(title, "${activity.getString(R.string.scanned_package_number)}'${code}'${activity.getString(R.string.not_in_system)}\n${activity.getString(R.string.report_problem_to_dispatch)}") { sweetAlertDialog ->
					sweetAlertDialog.dismiss()
					onScanEnd?.invoke()
				}
				return false
			}
			val title = activity.getString(R.string.attention)
			// Offers to pull the basket pack into the plan. onScanEnd runs only after the pin job
			// completes, and declining does not invoke it.
			activity.showQuestionDialog(title, "${activity.getString(R.string.scanned_package_number)}'${code}'${activity.getString(R.string.appears_in_basket)}\n" +
					activity.getString(R.string.download_to_plan_question), { sweetAlertDialog ->
				sweetAlertDialog.dismiss()
				onPinPackage(activity,pinnedPack).invokeOnCompletion {
					onScanEnd?.invoke()
				}
			}, { sweetAlertDialog ->
				sweetAlertDialog.dismiss()
			})
			return true
		}
		var delStatus = DeliveryLogic.instance.getAdrStatus(adr, plan)
		// Derived only for the WZ check below. ACCEPTED maps to STARTED, and every other status,
		// DOWNLOADED included, maps to COMPLETED_CONFIRMED, which skips the check.
		val status = if (delStatus == DeliveryStatus.ACCEPTED)DeliveryStatus.STARTED else DeliveryStatus.COMPLETED_CONFIRMED
		// Blocks the first scan at a pickup address when the plan lacks WZ documents, unless the
		// user has verification disabled.
		if (status == DeliveryStatus.STARTED && !sessionLogic.user.isWzPzVerificationDisabled &&
			adr.addressType == DeliveryAddressType.PICKUP.type && plan.isMissingWz) {
			val title = activity.getString(R.string.attention)
			val message = activity.getString(R.string.zm_wz_missing_message)
			activity.showInfoDialog(title, message) {
				it.dismiss()
				onScanEnd?.invoke()
			}
			return false
		}
		// Starts the address on its first scan. delStatus keeps its earlier value, so the branches
		// below still test the status from before the start.
		if (delStatus == DeliveryStatus.ACCEPTED || delStatus == DeliveryStatus.DOWNLOADED) {
			DeliveryLogic.instance.setAdrStatusSync(
				activity,
				plan.planId, adr, DeliveryStatus.STARTED, true, false, false, null
			)
		}
		// After the pickup is completed, a scan routes to the delivery address that holds the
		// pack. delivered is raised only from zero, so repeated scans count once.
		if (delStatus == DeliveryStatus.COMPLETED_CONFIRMED) {
			if (pack.delivered == 0) {
				pack.delivered++
				AppLogic.instance.saveSelectedPlan()
			}
			val addresses =
				SearchPackLogic.instance.searchAdrByPackNumber(code).filter { x -> x.addressType != DeliveryAddressType.PICKUP.type }
			// Ends the scan and returns false when no non-pickup address holds the pack.
			val address = addresses.firstOrNull() ?: run {
				onScanEnd?.invoke()
				return false
			}
			// An additional CLO service that is not yet done must be confirmed first. The callback
			// marks it done, starts the address if needed and selects it.
			if (address.clo.exist && !address.clo.done) {
				checkClo(activity, code + " adres: " + address.deliveryName)
				{
					address.clo.done = true
					if (DeliveryLogic.instance.getAdrStatus(address, plan) == DeliveryStatus.ACCEPTED) {
						DeliveryLogic.instance.setAdrStatusSync(
							activity,
							plan.planId, address, DeliveryStatus.STARTED, true, false, false, null
						)
					}
					// Only one delivery may be started at a time. If another address is already
					// started, a warning is shown and the selection stays as it is.
					val isOtherDeliveryStarted =
						plan.addresses.any { a ->
							a.addressId != address.addressId && DeliveryLogic.instance.getAdrStatus(
								a,
								plan
							) == DeliveryStatus.STARTED
						}
					if (isOtherDeliveryStarted) {
						activity.clearDialogs()
						val title = activity.getString(R.string.attention)
						activity.showInfoDialog(title, activity.getString(R.string.different_address_started)) { sweetAlertDialog ->
							sweetAlertDialog.dismiss()
						}
					} else {
						AppLogic.instance.selectedAddress = address
						activity.refreshLayout()
					}

					// Register the additional service for every shipment of the address
					address.shipments.map {s ->
						StatusManager.registerStatus(StatusLogic.instance.buildAdditionalServiceRequest(
							plan.planId,
							s.taskId.toInt(),
							address.clo.id,
							0,
							"",
							true, "", "", ""))
					}
				}
			} else {
				if (DeliveryLogic.instance.getAdrStatus(address, plan) == DeliveryStatus.ACCEPTED) {
					DeliveryLogic.instance.setAdrStatusSync(
						activity,
						plan.planId, address, DeliveryStatus.STARTED, true, false, false, null
					)
				}
				AppLogic.instance.selectedAddress = address
				activity.refreshLayout()
			}
			onScanEnd?.invoke()
			return true
		}
		// A pack that is already loaded is not loaded again. The scan opens its context menu
		// instead.
		if (pack.loaded > 0) {
			AppLogic.instance.selectedPack = pack
			selectedPack = pack
			AppLogic.instance.saveSelectedPlan()
			displayMenu(activity)
			onScanEnd?.invoke()
			return true
		}
		// First load: loaded goes from 0 to 1, and the plan is saved straight to the delivery
		// database.
		pack.loaded++
		AppMain.instance.deliveryDb.save(plan)
		// Finds the address whose shipment task matches the pack's delivery task. If there is
		// none, the scan ends without the document check.
		val poc = plan.addresses.firstOrNull { a -> a.shipments.any { s -> s.taskId == pack.deliveryTaskId } } ?: run {
			onScanEnd?.invoke()
			return true
		}
		val packages =  SearchPackLogic.instance.searchPackSearchPacksWithoutComplaint(poc)
		checkDocs(activity, poc, packages) {
			onDocsChecked(activity)
			// Applies the new loaded count to every pack on that address with the same number,
			// compared case-insensitively.
			setPackPickupValue(packages.filter { x ->
				x.packNumber.equals(pack.packNumber, ignoreCase = true)
			}, pack.loaded)
			activity.runOnUiThread {
				view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).setText("")
			}
			AppLogic.instance.saveSelectedPlan()
			activity.refreshLayout()
			onScanEnd?.invoke()
			// Called after onScanEnd, once the documents are checked.
			activity.allPacksLoaded()
		}
		return false
	}

	private fun onDocsChecked(activity: ActivityBase) = activity.runOnUiThread {
		activity.hideProgressDialog()
	}

	private fun setHint() {
		view.findViewById<EditText>(R.id.activity_pallets_bar_code_input).hint = scannerText
	}

	/**
	 * Runs before displayMenu's own listener for the same button, so here it mainly decides
	 * visibility. Without manual scanning, the add-confirmation action is hidden.
	 */
	private fun setManualConfirmationButtonVisibility(view: View, activity: ActivityBase, alertDialog: AlertDialog) {
		if(isManualScanEnabled) {
			view.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button).visibility = View.VISIBLE
			view.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button).setOnClickListener {
				activity.packagesConfirmationProcessInProgress = true
				alertDialog.dismiss()
				dialogDisplayed = false
				CoroutineHelper.byIO {
					scanCode(activity, selectedPack.packNumber) {
						activity.packagesConfirmationProcessInProgress = false
					}
				}
				activity.runOnUiThread {
					activity.refreshLayout()
				}
			}
		}
		else {
			view.findViewById<TextView>(R.id.layout_context_pickup_pack_add_confirmation_button).visibility = View.GONE
		}
	}
}
