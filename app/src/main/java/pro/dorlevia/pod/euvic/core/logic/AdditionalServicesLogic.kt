/*
 * Drives the on-site confirmation of a delivery address's extra services (cod, documents, pallets,
 * carry-in) through one full-screen dialog, then hands over to the signature step.
 * runConfirmationProcess builds and shows the dialog, and initServices then picks the first
 * pending service in a fixed order and stores its IAdditionalServiceLogic in logic; all four
 * service logics are built on the single inflated view. Button clicks call confirm or reject on
 * the current logic and then nextService, so logic changes while the dialog stays open. When
 * nothing is pending, the dialog is closed, DeliveryLogic receives the plan id and address, and
 * the user is asked the signature question, whose answer registers a status on a background
 * coroutine before switching screens. PalletsActivity.dontCheckIfTaskIsFinished is set at the
 * start of the flow and cleared on dismiss or when the services finish.
 */
package pro.dorlevia.pod.euvic.core.logic

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding.view.RxView

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.activities.SignatureActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.interfaces.ContextProvider
import pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics.CodServiceLogic
import pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics.ContributionServiceLogic
import pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics.DocsServiceLogic
import pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics.IAdditionalServiceLogic
import pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics.PalletServiceLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryAddressType
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.ModalViewAction

/**
 * Holds the flow state for one address: the constructor address is the one every service check and
 * status call uses, while runConfirmationProcess only gates on AppLogic's selected address.
 */
class AdditionalServicesLogic(
        val plan: DeliveryPlan,
        adr: DeliveryAddress,
        activity: ActivityBase
) {
    /**
     * The confirmation dialog, assigned only once displayConfirmationDialog has finished setting
     * it up, so other code checks isInitialized before reading it.
     */
    lateinit var dialog: AlertDialog

    /**
     * Service logic currently driving the dialog; reassigned by initServices and nextService, and
     * left unchanged when they return CLOSE.
     */
    lateinit var logic: IAdditionalServiceLogic
    /**
     * Inflated dialog layout that every service logic is built on; it must be assigned before
     * initServices or nextService run, because both pass it to the constructors.
     */
    lateinit var view: View
    /**
     * Same dialog as dialog, but assigned right after creation, so onConfirm can dismiss it with a
     * null check instead of an initialization check.
     */
    private var dial: AlertDialog? = null

    private val job = Job()
    /**
     * Background scope for status registration in the signature question callbacks; their UI work
     * switches back to Dispatchers.Main.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The activity must implement ContextProvider, or this cast throws ClassCastException when the
     * object is built.
     */
    private val signatureLogic = SignatureLogic(activity as ContextProvider)

    val address = adr

    /**
     * Registers the answer to the signature question: true sends ACCEPTED and false sends
     * CANCELED. It uses the first shipment's task id converted to Int, or 0 when the address has
     * no shipments; the other request fields are fixed as zero, empty strings and true.
     */
    internal fun registerSignatureStatus(signatureScreenSelected: Boolean = true) {
        StatusManager.registerStatus(StatusLogic.instance.buildSignatureSelectedStatusRequest(
                plan.planId,
                address.shipments.firstOrNull()?.taskId?.toInt() ?: 0,
                if (signatureScreenSelected) DeliveryStatus.ACCEPTED.status else DeliveryStatus.CANCELED.status,
                0,
                "",
                true,
                "",
                "",
                ""
        ))
    }

    /**
     * Registers the end-of-task statuses for the task ids of adr's shipments, while passing the
     * constructor address as the address argument.
     */
    internal suspend fun performEndOfTask(adr: DeliveryAddress){
        signatureLogic.registerStatues(plan, adr.shipments.map { it.taskId } as ArrayList<Long>, address)
    }

    /**
     * Entry point of the flow. It does nothing for a missing selected address or a
     * warehouse-delivery or pickup address; otherwise it waits through AppLogic.executeOnTimeout,
     * then on the UI thread shows the dialog and either starts the first pending service or
     * finishes at once.
     */
    fun runConfirmationProcess(activity: ActivityBase) {
        // Set before anything else so the pallets screen skips its finished-task check while the
        // flow runs; the dismiss listener and the CLOSE branch clear it.
        PalletsActivity.dontCheckIfTaskIsFinished = true

        val adr = AppLogic.instance.selectedAddress
        if (adr != null
                && adr.addressType != DeliveryAddressType.DELIVERY_TO_WAREHOUSE.type
                && adr.addressType != DeliveryAddressType.PICKUP.type) {

            AppLogic.instance.executeOnTimeout(activity) {
                activity.runOnUiThread {
                    displayConfirmationDialog(activity)
                    activity.endTaskInProgress = false
                    // Must run after displayConfirmationDialog, because it builds the service
                    // logic from the view assigned there. CLOSE means nothing is pending, so the
                    // flow goes to the signature question, unless displayConfirmationDialog never
                    // showed the dialog and has already moved the address on.
                    if (initServices() == ModalViewAction.CLOSE) {
                        // Read before dismiss, which would make isShowing false. It separates the
                        // shown-dialog case from the case where displayConfirmationDialog already
                        // asked the signature question or left for the task list, so the question
                        // is not asked twice.
                        val dialogWasShown = ::dialog.isInitialized && dialog.isShowing
                        // dialog stays uninitialized if displayConfirmationDialog threw before
                        // assigning it, and reading it then would throw.
                        if(::dialog.isInitialized){
                            dialog.dismiss()
                        }

                        // Hands the plan id and address to DeliveryLogic and clears both running
                        // flags before leaving the services flow.
                        DeliveryLogic.instance.planId = plan.planId
                        DeliveryLogic.instance.address = address
                        activity.isAdditionalServicesRunning = false
                        PalletsActivity.dontCheckIfTaskIsFinished = false

                        if (dialogWasShown) {
                            showGlassSignatureQuestionDialog(activity, address)
                        }

                    } else {
                        // A service is pending, so reloadData runs before init on the logic that
                        // initServices just picked.
                        logic.reloadData(activity)
                        logic.init(activity)
                    }
                }
            }
        }
    }

    /**
     * Picks the first pending service in the order cod, documents, pallets, carry-in; cod counts
     * only if it exists, is not done and has plannedValue above zero. Any pick returns SWITCH and
     * hides the other services' sections; with nothing pending it returns CLOSE. Example: cod done
     * and one document not done gives DocsServiceLogic and SWITCH.
     */
    private fun initServices(): ModalViewAction {
        var res = ModalViewAction.CLOSE
        if (address.cod.exist && !address.cod.done && address.cod.plannedValue > 0) {
            logic = CodServiceLogic(plan, address, view)
            res = ModalViewAction.SWITCH
        } else if (address.docs.any { !it.done }) {
            logic = DocsServiceLogic(plan, address, view)
            res = ModalViewAction.SWITCH
        } else if (address.pallets.any { !it.done }) {
            logic = PalletServiceLogic(plan, address, view)
            res = ModalViewAction.SWITCH
        } else if (address.carryIn.exist && !address.carryIn.done) {
            logic = ContributionServiceLogic(plan, address, view)
            res = ModalViewAction.SWITCH
        }

        if (res == ModalViewAction.SWITCH) {
            logic.hideRestOfServices()
        }

        return res
    }

    /**
     * Same order and conditions as initServices, used after a confirm or reject, but documents and
     * pallets return KEEP and so skip hideRestOfServices here; the callers call hideRestOfServices
     * afterwards anyway. Example: cod and documents done with a pallet not done gives
     * PalletServiceLogic and KEEP.
     */
    private fun nextService(): ModalViewAction {
        var res = ModalViewAction.CLOSE
        if (address.cod.exist && !address.cod.done && address.cod.plannedValue > 0) {
            logic = CodServiceLogic(plan, address, view)
            res = ModalViewAction.SWITCH
        } else if (address.docs.any { !it.done }) {
            logic = DocsServiceLogic(plan, address, view)
            res = ModalViewAction.KEEP
        } else if (address.pallets.any { !it.done }) {
            logic = PalletServiceLogic(plan, address, view)
            res = ModalViewAction.KEEP
        } else if (address.carryIn.exist && !address.carryIn.done) {
            logic = ContributionServiceLogic(plan, address, view)
            res = ModalViewAction.SWITCH
        }

        if (res == ModalViewAction.SWITCH) {
            logic.hideRestOfServices()
        }

        return res
    }

    /**
     * Builds the dialog, wires its buttons and the change calculation, then shows it, asks the
     * signature question directly, or completes the address and returns to the task list. Any
     * exception is logged and swallowed, which can leave view, dialog and logic unassigned.
     */
    private fun displayConfirmationDialog(activity: ActivityBase) {
        try {
            val layoutInflater = LayoutInflater.from(activity)
            val view = layoutInflater.inflate(R.layout.layout_main_additional_service, null)
            view.setPadding(0, 0, 0, 0)

            val dialog = ContextHelper.getDefaultDialog(activity).create()
            dial = dialog
            dialog.setView(view)

            val codBlikBtn = view.findViewById<ImageView>(R.id.layout_cod_service_blik_cod_button)

            // The blik button shows only when the session user has blik payment enabled.
            codBlikBtn.visibility = if (AppMain.instance.sessionLogic.user.isBlikPaymentEnabled) View.VISIBLE else View.GONE

            val acceptButton = view.findViewById<TextView>(R.id.layout_main_additional_service_confirm_button)
            val consumerDeclButton = view.findViewById<TextView>(R.id.layout_cod_service_cancel_cod_button)

            // throttleFirst passes the first click and drops the others within 500 ms, so a double
            // tap confirms once.
            RxView.clicks(acceptButton)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        onConfirm(activity)
                    }

            // Reject on the current logic, with the shared additional text cleared first; unlike
            // the contribution label handler, this one does not use the returned action.
            RxView.clicks(consumerDeclButton)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        AppLogic.instance.sessionLogic.additionalText = ""
                        logic.reject(activity, dialog)
                    }


            // Switches the cod panel to blik mode: clears the three amount fields, hides the cash
            // value and change rows and both cod buttons, and shows the blik input with its back
            // button.
            RxView.clicks(codBlikBtn)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        view.findViewById<EditText>(R.id.layout_cod_service_blik_value).setText("")
                        view.findViewById<TextView>(R.id.layout_cod_service_rest_value).setText("")
                        view.findViewById<EditText>(R.id.layout_cod_service_customer_pay_value).setText("")

                        view.findViewById<LinearLayout>(R.id.layout_cod_service_rest_container).visibility = View.GONE
                        view.findViewById<LinearLayout>(R.id.layout_cod_service_value_container).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.layout_cod_service_blik_cod_button).visibility = View.GONE
                        view.findViewById<TextView>(R.id.layout_cod_service_cancel_cod_button).visibility = View.GONE

                        view.findViewById<LinearLayout>(R.id.layout_cod_service_blik_container).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.layout_cod_service_blik_back_button).visibility = View.VISIBLE
                    }

            // Undoes the blik switch: clears the same three fields, restores the cash layout and
            // hides the blik views.
            RxView.clicks(view.findViewById<TextView>(R.id.layout_cod_service_blik_back_button))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        view.findViewById<EditText>(R.id.layout_cod_service_blik_value).setText("")
                        view.findViewById<TextView>(R.id.layout_cod_service_rest_value).setText("")
                        view.findViewById<EditText>(R.id.layout_cod_service_customer_pay_value).setText("")

                        view.findViewById<LinearLayout>(R.id.layout_cod_service_rest_container).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.layout_cod_service_value_container).visibility = View.VISIBLE
                        view.findViewById<ImageView>(R.id.layout_cod_service_blik_cod_button).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.layout_cod_service_cancel_cod_button).visibility = View.VISIBLE

                        view.findViewById<LinearLayout>(R.id.layout_cod_service_blik_container).visibility = View.GONE
                        view.findViewById<TextView>(R.id.layout_cod_service_blik_back_button).visibility = View.GONE
                    }

            // Rejects the current service and moves on. SWITCH or KEEP advances to the next
            // pending service and, when none is left, closes the dialog and asks the signature
            // question. Any other action except CANCEL closes the dialog and returns to the task
            // list, and CANCEL changes nothing.
            RxView.clicks(view.findViewById(R.id.layout_contribution_service_label))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        AppLogic.instance.sessionLogic.additionalText = ""
                        val action = logic.reject(activity, dialog)
                        if (action == ModalViewAction.SWITCH || action == ModalViewAction.KEEP) {
                            if (nextService() == ModalViewAction.CLOSE) {
                                dialog.dismiss()

                                DeliveryLogic.instance.planId = plan.planId
                                DeliveryLogic.instance.address = address
                                activity.isAdditionalServicesRunning = false

                                activity.runOnUiThread {
                                    showGlassSignatureQuestionDialog(activity, address)
                                }
                            }

                            logic.reloadData(activity)
                            logic.hideRestOfServices()
                        } else if (action != ModalViewAction.CANCEL) {
                            dialog.dismiss()

                            DeliveryLogic.instance.planId = plan.planId
                            DeliveryLogic.instance.address = address

                            activity.runOnUiThread {
                                activity.switchScreen(TasksActivity::class.java)
                            }
                        }
                    }

            // The currency label comes from cod.value and falls back to PLN when it is empty; the
            // same text goes to all three amount rows.
            val currency = if (address.cod.value.isEmpty()) "PLN" else address.cod.value

            view.findViewById<TextView>(R.id.currency).text = currency
            view.findViewById<TextView>(R.id.currency_paid).text = currency
            view.findViewById<TextView>(R.id.currency_rest).text = currency

            // Shows the change due: amount paid minus amount to pay, never below zero
            view.findViewById<EditText>(R.id.layout_cod_service_customer_pay_value)
                    .addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                        override fun afterTextChanged(p0: Editable?) {
                            if (p0 != null) {
                                // Tries the text as typed, then with commas turned into dots, so
                                // 12,5 parses as 12.5; unparsable input returns and leaves the
                                // last change shown.
                                val payValue = p0.toString().toBigDecimalOrNull()
                                        ?: p0.toString().replace(",", ".").toBigDecimalOrNull()
                                        ?: return
                                // The amount to pay is parsed the same way from the to-pay field
                                // through the class view, which is assigned below, before the
                                // dialog is shown.
                                val toPayValue = this@AdditionalServicesLogic.view.findViewById<TextView>(R.id.layout_cod_service_to_pay_value)
                                        .text.toString().toBigDecimalOrNull()
                                        ?: this@AdditionalServicesLogic.view.findViewById<TextView>(R.id.layout_cod_service_to_pay_value)
                                                .text.toString().replace(",", ".").toBigDecimalOrNull()
                                        ?: return

                                var toReturn = payValue.subtract(toPayValue)
                                if (0 > toReturn.compareTo(BigDecimal.ZERO)) {
                                    toReturn = BigDecimal.ZERO
                                }

                                // CEILING with two decimals rounds any leftover fraction up:
                                // paying 12.5 against 10.001 leaves 2.499, shown as 2.50.
                                val df = DecimalFormat("0.00")
                                df.roundingMode = RoundingMode.CEILING

                                this@AdditionalServicesLogic.view.findViewById<TextView>(R.id.layout_cod_service_rest_value).text = df.format(toReturn)
                            }

                        }
                    })

            // Stored before any service logic is built, since they all take this view.
            this.view = view

            // Gives logic a CodServiceLogic only when none exists yet, so the handlers and the two
            // calls below have a service; initServices later replaces it with the first pending
            // one.
            if (!::logic.isInitialized) {
                logic = CodServiceLogic(plan, address, view)
            }
            logic.hideRestOfServices()
            logic.reloadData(activity)

            // Back presses and outside touches cannot close the dialog, which fills the screen, so
            // the user leaves it through its buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.dialog = dialog

            // Any dismissal clears the pallets-check flag set at the start of
            // runConfirmationProcess.
            dialog.setOnDismissListener {
                PalletsActivity.dontCheckIfTaskIsFinished = false
            }

            // Shows the dialog when cod exists, even if done, or any document, pallet, carry-in or
            // carry-out is pending. Without services, delivery and direct addresses go straight to
            // the signature question, and other types are marked COMPLETED_CONFIRMED before
            // returning to the task list.
            if (address.cod.exist || address.pallets.any { !it.done } || address.docs.any { !it.done }
                    || (address.carryIn.exist && !address.carryIn.done) || (address.carryOut.exist && !address.carryOut.done)) {

                dialog.show()

            } else if (address.addressType == DeliveryAddressType.DELIVERY.type
                    || address.addressType == DeliveryAddressType.DIRECT.type) {

                showGlassSignatureQuestionDialog(activity, address)

            } else {
                DeliveryLogic.instance.setAdrStatusSync(activity, plan.planId, address, DeliveryStatus.COMPLETED_CONFIRMED, true)

                activity.runOnUiThread {
                    activity.endTaskInProgress = false
                    activity.switchScreen(TasksActivity::class.java)
                }
            }
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("AdditionalServiceLogic.displayConfirmationDialog error: ", e)
        }
    }

    /**
     * Asks whether to sign. Yes registers ACCEPTED off the main thread, then dismisses the
     * question and opens the signature screen; No registers CANCELED and the end-of-task statuses
     * for processedAddress, then opens the task list. Each screen switch waits until its status
     * calls have returned.
     */
    private fun showGlassSignatureQuestionDialog(activity: ActivityBase, processedAddress: DeliveryAddress){
        activity.showQuestionDialog(
                activity.getString(R.string.attention),
                activity.getString(R.string.glass_signature_question),
                activity.getString(R.string.yes),
                {
                    coroutineScope.launch {
                        registerSignatureStatus(true)
                        withContext(Dispatchers.Main) {
                            it.dismiss()
                            activity.switchScreen(SignatureActivity::class.java)
                        }

                        activity.endTaskInProgress = false
                    }
                },
                activity.getString(R.string.no),
                {
                    coroutineScope.launch {
                        registerSignatureStatus(false)
                        performEndOfTask(processedAddress)
                        withContext(Dispatchers.Main) {
                            it.dismiss()
                            activity.switchScreen(TasksActivity::class.java)
                        }
                    }

                }
        )
    }

    /**
     * Confirms the current service. CANCEL keeps the dialog on the same service, SWITCH or KEEP
     * advances like the contribution label handler, and any other action closes the dialog and
     * goes to the task list without the signature question.
     */
    private fun onConfirm(activity: ActivityBase) {
        var action = logic.confirm(activity)
        if (action == ModalViewAction.CANCEL) {
            return
        }

        if (action == ModalViewAction.SWITCH || action == ModalViewAction.KEEP) {
            if (nextService() == ModalViewAction.CLOSE) {
                // dial is used here because it is set as soon as the dialog exists.
                dial?.dismiss()

                DeliveryLogic.instance.planId = plan.planId
                DeliveryLogic.instance.address = address

                activity.isAdditionalServicesRunning = false

                showGlassSignatureQuestionDialog(activity, address)
            }

            // nextService leaves logic unchanged on CLOSE, so after the last service these calls
            // act on the service just confirmed.
            logic.reloadData(activity)
            logic.hideRestOfServices()
        } else {
            dial?.dismiss()

            DeliveryLogic.instance.planId = plan.planId
            DeliveryLogic.instance.address = address

            activity.runOnUiThread {
                activity.switchScreen(TasksActivity::class.java)
            }
        }
    }
}
