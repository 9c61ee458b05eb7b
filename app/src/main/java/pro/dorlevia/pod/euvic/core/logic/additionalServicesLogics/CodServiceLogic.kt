/*
 * Handles the cash-on-delivery step for one address: it shows the planned amount and accepts
 * either a cash amount or a six-character BLIK code, then registers an additional-service status
 * for every shipment at the address. Cash is settled inside confirm. A BLIK code starts a
 * background flow: it checks the task's current transaction, starts a new payment only when the
 * last one failed, checks again, and then either records success or asks the driver to retry or
 * switch to cash. Every success path sets address.cod.done before registering, and the BLIK paths
 * finish by clicking the screen's confirm button, so confirm runs again and takes its done branch.
 */
package pro.dorlevia.pod.euvic.core.logic.additionalServicesLogics

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.CoroutineHelper
import pro.dorlevia.pod.euvic.core.api.responseModels.BlikInitialResponse
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.LogicBase
import pro.dorlevia.pod.euvic.core.logic.StatusLogic
import pro.dorlevia.pod.euvic.core.logic.StatusManager
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.DeliveryPlan
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus
import pro.dorlevia.pod.euvic.core.models.enums.ModalViewAction
import pro.dorlevia.pod.euvic.core.models.enums.PackStatus
import pro.dorlevia.pod.euvic.core.models.enums.SmarterTransactionStatusEnum
import pro.dorlevia.pod.euvic.extensions.callOnClickLogged

/**
 * The view holds every widget looked up here: the amount and waybill labels, the cash and BLIK
 * inputs, the containers toggled on cancel, and the confirm button clicked after a payment.
 */
class CodServiceLogic(override val plan: DeliveryPlan, override val address: DeliveryAddress, val view: View) :
    LogicBase(), IAdditionalServiceLogic {

    /**
     * The real work happens in the OK callback, so this always returns KEEP. On OK, the address
     * goes back to STARTED, each pack is re-registered as LOADED with nothing delivered,
     * endTaskInProgress is cleared, and the service dialog is dismissed.
     */
    override fun reject(activity: ActivityBase, dlg: AlertDialog): ModalViewAction {
        // The local plan shadows the plan property, so the callback uses the selected plan's id.
        // Without a selected plan, no question is shown.
        val plan = AppLogic.getInstance().selectedPlan ?: return ModalViewAction.KEEP

        val attenTxt = activity.getString(R.string.attention)
        val body = activity.getString(R.string.no_payment)
        activity.showQuestionDialog(attenTxt, body, okClick = {
            it.dismiss()
            DeliveryLogic.getInstance().setAdrStatus(activity, plan.planId, address, DeliveryStatus.STARTED, true)
            val packs = DeliveryLogic.getInstance().getPacksForAdr(this.address)
            for (pack in packs) {
                // This is zeroed before the status is built, so the LOADED status reports 0
                // delivered.
                pack.delivered = 0
                StatusManager.registerStatus(
                    StatusLogic.getInstance().buildPackStatus(
                        pack.id.toInt(),
                        PackStatus.LOADED,
                        pack.loaded,
                        pack.delivered,
                        taskId = pack.pickUpTaskId
                    )
                )
            }
            activity.endTaskInProgress = false
            dlg.dismiss()
        }, cancelClick = {
            it.dismiss()
        })

        return ModalViewAction.KEEP
    }

    override fun init(activity: ActivityBase) {
        // On open, this looks for a transaction that is already paid for the first shipment's
        // task. An empty shipment list makes first() throw.
        checkTransaction(activity, address.shipments.first().taskId, "")
    }

    override fun reloadData(activity: ActivityBase) {
        // plannedValue is in hundredths, for example 1250 becomes 12.5, then "12.5", then "12.50".
        // With UNNECESSARY, DecimalFormat throws ArithmeticException if a value has more than two
        // decimals. The separator follows the default locale.
        val format = DecimalFormat("0.00")
        format.roundingMode = RoundingMode.UNNECESSARY
        this.view.findViewById<TextView>(R.id.layout_cod_service_to_pay_value).text =
            format.format(BigDecimal((address.cod.plannedValue / 100.0).toString()))
        this.view.findViewById<TextView>(R.id.layout_cod_service_pack_cod_number).text =
            address.shipments.first().waybill
    }

    override fun hideRestOfServices() {
        // Only the COD section is shown. The documents section is hidden.
        this.view.findViewById<View>(R.id.layout_main_additional_service_cod_layout).visibility = View.VISIBLE
        this.view.findViewById<View>(R.id.layout_main_additional_service_documents_layout).visibility = View.GONE
    }

    override fun confirm(activity: ActivityBase): ModalViewAction {
        // The formatted text may use a comma, so "12,50" is sent as "12.50" when it is passed to
        // the BLIK payment.
        val toPayValueStr = view.findViewById<TextView>(R.id.layout_cod_service_to_pay_value).text.toString()
            .replace(",", ".")
        // The cash check compares against the planned value itself, not the parsed label text.
        val toPayValue = address.cod.plannedValue / 100.0
        val customerValueStr =
            view.findViewById<EditText>(R.id.layout_cod_service_customer_pay_value).text.toString()
                .replace(",", ".")
        // An empty or unparsable amount gives null, which the checks below treat as 0.0.
        val customerValue = customerValueStr.toDoubleOrNull()
        val blikStr = view.findViewById<EditText>(R.id.layout_cod_service_blik_value).text.toString()

        // A six-character code wins over any cash amount, but only while COD is unpaid. The result
        // arrives asynchronously, so the dialog stays open.
        if (blikStr.length == 6 && !address.cod.done) {
            activity.hideProgressDialog()
            activity.showLoadingDialog(activity.getString(R.string.processing_payment))
            processTransaction(activity, blikStr, toPayValueStr)
            return ModalViewAction.KEEP
        } else if (blikStr.length != 6 && !blikStr.isBlank()) {
            activity.showErrorDialog(activity.getString(R.string.attention),
                activity.getString(R.string.blik_code_is_wrong), okClick = {
                    it.dismiss()
                })
            return ModalViewAction.KEEP

        } else if ((customerValue ?: 0.0) < toPayValue && !address.cod.done) {
            activity.showErrorDialog(activity.getString(R.string.attention),
                if (AppMain.getInstance().sessionLogic.user.isBlikPaymentEnabled)
                    activity.getString(R.string.enter_amount_blik_enabled)
                else
                    activity.getString(R.string.enter_amount_blik_disabled)

                ,
                okClick =
                {
                    it.dismiss()
                })
            return ModalViewAction.CANCEL
        }
        // done is set before the loop, so a second confirm skips registration and only returns
        // SWITCH.
        if (address.cod.exist && !address.cod.done) {

            this.view.findViewById<TextView>(R.id.layout_cod_service_pack_cod_number).text =
                address.shipments.first().waybill

            address.cod.done = true
            for (packInfo in address.shipments) {
                // The cash path reports what the customer gave, in hundredths, rounded to the
                // nearest one, so 12.50 becomes 1250.
                StatusManager.registerStatus(StatusLogic.getInstance().buildAdditionalServiceRequest(
                    plan.planId,
                    packInfo.taskId.toInt(),
                    address.cod.id, 0, "", true,
                    "", "",
                    Math.round((customerValue ?: 0.0) * 100).toInt()
                        .toString()
                ))
            }
            return ModalViewAction.SWITCH
        }
        // This is reached when there is no COD or it is already done, for example when the BLIK
        // success paths click confirm.
        return ModalViewAction.SWITCH
    }

    /**
     * This runs processTransactionSync on an IO coroutine. Unlike the retry paths, this job is not
     * passed to registerJob.
     */
    private fun processTransaction(activity: ActivityBase, blikValue: String, toPay: String) =
        CoroutineHelper.byIO {
            processTransactionSync(activity, blikValue, toPay)
        }

    /**
     * On init, an empty transactionId asks about the task's latest transaction. A success shows
     * the paid id, and OK registers it through onSuccessTransactionSilent.
     */
    private fun checkTransaction(activity: ActivityBase, taskId: Long, transactionId: String) =
        CoroutineHelper.byIO {
            activity.hideProgressDialog()
            activity.showLoadingDialog(activity.getString(R.string.checking_transaction))
            val transactionCheck = AppMain.getApi().checkBlikStatus(taskId, transactionId)
            AppMain.getInstance().logger.info("Check Transaction on reloadData(): ${transactionCheck?.transactionId} with status: ${transactionCheck?.transactionStatus}")
            activity.hideProgressDialog()
            // Any other status, or a null response, just closes the loading dialog.
            if (transactionCheck != null && transactionCheck.transactionStatus == SmarterTransactionStatusEnum.SUCCESS.status) {
                activity.hideProgressDialog()
                activity.showInfoDialog(
                    activity.getString(R.string.attention),
                    activity.getString(R.string.transaction_has_been_paid_for, transactionCheck.transactionId),
                    okClick = {
                        it.dismiss()
                        onSuccessTransactionSilent(activity)
                    })
            } else {
                activity.hideProgressDialog()
            }
        }

    /**
     * This is also the full retry path taken when no new transaction was started.
     */
    private fun processTransactionSync(activity: ActivityBase, blikValue: String, toPay: String) {
        val taskId = address.shipments.first().taskId
        // An empty transactionId checks whatever transaction the task already has.
        val transactionCheck = AppMain.getApi().checkBlikStatus(taskId, "")
        var newTransaction: BlikInitialResponse? = null
        // A new payment is started only after a failed one. The amount string, code and COD id are
        // sent.
        if (transactionCheck != null && transactionCheck.isFail()) {
            // previous transaction failed - a new one can be submitted
            newTransaction = AppMain.getApi().initializeBlikPayment(taskId, toPay, blikValue, address.cod.id.toLong())
        } else if (transactionCheck != null && transactionCheck.transactionStatus == SmarterTransactionStatusEnum.SUCCESS.status) {
            // The task is already paid, so it is recorded without charging again.
            onSuccessTransaction(activity)
            return
        }

        // With a null or still-pending check, newTransaction stays null and the next check repeats
        // the empty-id query.
        checkTransactionResult(activity, taskId, newTransaction, blikValue, toPay)
    }

    private fun checkTransactionResult(
        activity: ActivityBase,
        taskId: Long,
        newTransaction: BlikInitialResponse?,
        blikValue: String,
        toPay: String
    ) {
        // Without a new transaction, the check stays task-wide.
        val transactionId = newTransaction?.transactionId ?: ""

        val transactionCheck = AppMain.getApi().checkBlikStatus(taskId, transactionId)
        if (transactionCheck != null && transactionCheck.transactionStatus == SmarterTransactionStatusEnum.SUCCESS.status) {
            onSuccessTransaction(activity)
        } else {
            // Whether newTransaction is null decides what the retry button does.
            handleTransactionStatusNotSuccess(activity, taskId, newTransaction, blikValue, toPay)
        }
        return
    }

    /**
     * On OK, the confirm button is clicked, so confirm runs with done already set and returns
     * SWITCH without registering again.
     */
    private fun onSuccessTransaction(activity: ActivityBase) {
        registerAdditionalServicesStatuses()
        activity.hideProgressDialog()
        activity.showInfoDialog(activity.getString(R.string.attention), activity.getString(R.string.payment_confirmed)
            , okClick =
            {
                it.dismiss()
                this.view.findViewById<TextView>(R.id.layout_main_additional_service_confirm_button).callOnClickLogged(
                    "onSuccessTransaction"
                )
            })
    }

    /**
     * BLIK reports the planned hundredths as they are, while the cash path reports the amount the
     * customer gave.
     */
    private fun registerAdditionalServicesStatuses() {
        address.cod.done = true
        for (packInfo in address.shipments) {
            StatusManager.registerStatus(
                StatusLogic.getInstance().buildAdditionalServiceRequest(
                    plan.planId,
                    packInfo.taskId.toInt(),
                    address.cod.id, 0, "", true,
                    "", "",
                    address.cod.plannedValue.toString()
                )
            )
        }
    }

    private fun handleTransactionStatusNotSuccess(
        activity: ActivityBase,
        taskId: Long,
        newTransaction: BlikInitialResponse?,
        blikValue: String,
        toPay: String
    ) {
        // OK retries and cancel falls back to cash. Both choices dismiss this question.
        activity.showQuestionDialog(
            activity.getString(R.string.attention), activity.getString(R.string.transaction_fail_try_again_question),
            okClick = {
                if (newTransaction == null) {
                    // No transaction was started, so the whole flow runs again, including the
                    // initial check and a possible new payment.
                    it.dismiss()
                    activity.showLoadingDialog(activity.getString(R.string.processing_payment))
                    activity.registerJob(
                        CoroutineHelper.byIO {
                            processTransactionSync(activity, blikValue, toPay)
                        })
                } else {
                    // A transaction exists, so only its status is checked again. No second payment
                    // is started.
                    setPaymentsViewOnTransactionCheckAgainChecking(activity, taskId, newTransaction, it, blikValue, toPay)
                }

            },
            cancelClick = {
                setPaymentsViewOnTransactionCheckAgainCancel(activity, it)
            })
    }

    /**
     * The field is cleared, but the kept blikValue still lets a later retry start a new payment
     * with the same code.
     */
    private fun setPaymentsViewOnTransactionCheckAgainChecking(
        activity: ActivityBase,
        taskId: Long,
        newTransaction: BlikInitialResponse,
        it: SweetAlertDialog,
        blikValue: String,
        toPay: String
    ) {
        activity.hideProgressDialog()

        //nullify blik field
        this.view.findViewById<EditText>(R.id.layout_cod_service_blik_value).setText("")
        it.dismiss()

        activity.registerJob(CoroutineHelper.byIO {
            checkTransactionResult(activity, taskId, newTransaction, blikValue, toPay)
        })
    }

    /**
     * Clearing the code makes the next confirm skip both BLIK branches and go to the cash check.
     */
    private fun setPaymentsViewOnTransactionCheckAgainCancel(activity: ActivityBase, it: SweetAlertDialog) {
        activity.hideProgressDialog()
        it.dismiss()

        //nullify blik field and leave it

        this.view.findViewById<EditText>(R.id.layout_cod_service_blik_value).setText("")

        // The amount inputs and the BLIK and cancel buttons come back, and the BLIK entry and its
        // back button are hidden.
        this.view.findViewById<LinearLayout>(R.id.layout_cod_service_rest_container).visibility =
            View.VISIBLE
        this.view.findViewById<LinearLayout>(R.id.layout_cod_service_value_container).visibility =
            View.VISIBLE

        this.view.findViewById<ImageView>(R.id.layout_cod_service_blik_cod_button).visibility =
            View.VISIBLE
        this.view.findViewById<TextView>(R.id.layout_cod_service_cancel_cod_button).visibility =
            View.VISIBLE

        this.view.findViewById<LinearLayout>(R.id.layout_cod_service_blik_container).visibility =
            View.GONE

        this.view.findViewById<TextView>(R.id.layout_cod_service_blik_back_button).visibility =
            View.GONE
    }

    /**
     * This registers the same statuses as registerAdditionalServicesStatuses. It skips the
     * payment-confirmed dialog because checkTransaction has already shown one.
     */
    private fun onSuccessTransactionSilent(activity: ActivityBase) {
        address.cod.done = true
        for (packInfo in address.shipments) {
            StatusManager.registerStatus(
                StatusLogic.getInstance().buildAdditionalServiceRequest(
                    plan.planId,
                    packInfo.taskId.toInt(),
                    address.cod.id, 0, "", true,
                    "", "",
                    address.cod.plannedValue.toString()
                )
            )
        }
        activity.hideProgressDialog()
        // confirm then sees done set and returns SWITCH without registering again.
        this.view.findViewById<TextView>(R.id.layout_main_additional_service_confirm_button).callOnClickLogged(
            "onSuccessTransactionSilent"
        )
    }
}
