/*
 * Drives a non-cancellable print dialog from the states that DocumentPrinterViewModel emits. It
 * first shows a yes/no question and passes each answer to performStateChange. It then redraws on
 * each delivered state: a spinner while loading, a scanner layout where a barcode is matched to a
 * device through findDevice, and finally a per-document result screen. The content frame is
 * switched by removing its children and inflating another layout, so which views a lookup can find
 * depends on the layout currently attached. lastState stops the one-time success transitions from
 * running twice when a state is delivered again.
 */
package pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl
import kotlin.math.roundToInt
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.extensions.postOnUiThread

class DocumentPrinterDialog : DialogFragment(), IBarcodeScanListener, AndroidExtensions {
    private val viewModel: DocumentPrinterViewModel by viewModels()
    /**
     * Set only through show; it is invoked after every dismiss() call and on cancel, so it also
     * runs after the success action.
     */
    private var onDismissAction: (() -> Unit)? = null
    private var onSuccessAction: (() -> Unit)? = null
    private var address: DeliveryAddress? = null

    /**
     * Holds the state that last triggered a one-time action; only the Success branch and the
     * empty-ScannerState branch write it.
     */
    private var lastState: DocumentPrinterDialogState? = null

    private val androidExtensionsImpl = AndroidExtensionsImpl()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.container_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner delivers the current state again whenever the view is
        // recreated, which is why onStateChanged guards its one-time actions with lastState.
        setupObservers()
        setupAlertView()
        // Back and outside touches stay blocked until onResume finds a Success state.
        this.isCancelable = false
    }

    private fun setupObservers() {
        viewModel.viewState.observe(viewLifecycleOwner, ::onStateChanged)
    }

    private fun onStateChanged(state: DocumentPrinterDialogState) {
        when (state) {
            is LoadingState -> setupLoadingView()
            is SecondPrintSate ->swapTextOnAlertView()
            is ScannerState-> setupScannerView(state)
            is Success -> if (checkSuccessState(state) && lastState !is Success) {
                // Recording the state before drawing makes a repeated Success delivery skip this
                // branch, so viewModel.done() and the result layout run only once.
                lastState = state
                setupSuccessScreen(state)
            }
            is NavigateBack -> dismiss()
            is FirstPrintState -> {}
        }
    }

    // True once all anomaly prints are done and every requested document has a result.
    private fun checkSuccessState(state: Success): Boolean {
        var notPrinted = false

        // Example: need is 2 and count is 2, printKLP is true with a result, printSummaryWaybill
        // is false, so the third clause matches and the method returns true. With both flags
        // false, no clause matches and it returns false.
        if (state.printAnomaliesShipmentCount == state.printAnomaliesShipmentCountNeed) {

          if ((state.printKLP && state.printKlpResult != null && state.printSummaryWaybill && state.printWaybillResult != null) ||
            (state.printSummaryWaybill && state.printWaybillResult != null && !state.printKLP) ||
            (state.printKLP && state.printKlpResult != null && !state.printSummaryWaybill)
            ) {
                notPrinted = true
            }
        }
        return notPrinted
    }

    private fun setupLoadingView() {
        // Only hides the printing layout, leaving it attached, so setupScannerView can show it
        // again without inflating it anew.
        findViewByIdCached(this, R.id.printing_dialog_container, ConstraintLayout::class.java)?.visibility = View.GONE
        findViewByIdCached(this, R.id.printing_dialog_progress_bar, ProgressBar::class.java)?.visibility =
            View.VISIBLE
        findViewByIdCached(this, R.id.wait_please, TextView::class.java)?.visibility = View.VISIBLE
    }

    private fun setupSuccessScreen(state: Success) {
        // done() is called before any view work, and the result layout then replaces the whole
        // container content.
        viewModel.done()
        AppMain.instance.logger.info("DocumentPrinterDialog setupSuccessScreen " +state.printKlpResult + " " + state.printWaybillResult)
        findViewByIdCached(this, R.id.document_printer_dialog_container, FrameLayout::class.java)!!.removeAllViews()
        findViewByIdCached(this, R.id.document_printer_dialog_container, FrameLayout::class.java)!!.addView(
            View.inflate(
                context,
                R.layout.print_result_dialog,
                null
            )
        )
        val firstLabel =
            findViewByIdCached(this, R.id.printing_dialog_result_first_label, TextView::class.java)!!
        val firstLabelResult =
            findViewByIdCached(this, R.id.printing_dialog_result_first_result, TextView::class.java)!!

        firstLabel.visibility = if (state.printKLP) View.VISIBLE else View.GONE
        firstLabelResult.visibility = if (state.printKLP) View.VISIBLE else View.GONE
        firstLabel.text = getString(R.string.klp)
        // A null result or a null status code shows TIMEOUT in place of a code.
        firstLabelResult.text = state.printKlpResult?.statusCode ?: "TIMEOUT"


        val secondLabel =
            findViewByIdCached(this, R.id.printing_dialog_result_second_label, TextView::class.java)!!
        val secondLabelResult =
            findViewByIdCached(this, R.id.printing_dialog_result_second_result, TextView::class.java)!!
        secondLabel.visibility = if (state.printSummaryWaybill) View.VISIBLE else View.GONE
        secondLabelResult.visibility = if (state.printSummaryWaybill) View.VISIBLE else View.GONE

        secondLabel.text = getString(R.string.zp)
        secondLabelResult.text = state.printWaybillResult?.statusCode?: "TIMEOUT"


        // The success action runs before dismiss(), and dismiss() then runs the dismiss action, so
        // both callbacks fire in that order.
        findViewByIdCached(this, R.id.printing_result_dialog_positive_button, Button::class.java)!!.setOnClickListener {
            onSuccessAction?.invoke()
            dismiss()
        }
    }

    private fun setupScannerView(state: ScannerState) {
        // With no document requested there is nothing to print, so the dialog finishes as a
        // success at once. The identity check stops a re-delivered instance of the same state from
        // firing the callbacks twice.
        if (!state.printKLP && !state.printSummaryWaybill) {
            if (lastState !== state) {
                lastState = state
                onSuccessAction?.invoke()
                dismiss()
            }
            return
        }
        // The printing layout is present only if an earlier ScannerState inflated it, for example
        // before a LoadingState hid it. In that case only visibility is switched back.
        if (findViewByIdCached(this, R.id.printing_dialog_container, ConstraintLayout::class.java) != null) {
            findViewByIdCached(this, R.id.printing_dialog_container, ConstraintLayout::class.java)?.visibility =
                View.VISIBLE
            findViewByIdCached(this, R.id.printing_dialog_progress_bar, ProgressBar::class.java)?.visibility =
                View.GONE
            findViewByIdCached(this, R.id.wait_please, TextView::class.java)?.visibility = View.GONE
        } else {
            // On first arrival the scanner layout replaces the question layout, so the question
            // buttons are gone from here on.
            findViewByIdCached(this, R.id.document_printer_dialog_container, FrameLayout::class.java)!!.removeAllViews()
            findViewByIdCached(this, R.id.document_printer_dialog_container, FrameLayout::class.java)!!.addView(
                View.inflate(
                    context,
                    R.layout.printing_dialog,
                    null
                )
            )


            findViewByIdCached(this, R.id.printing_dialog_positive_button, Button::class.java)?.setOnClickListener {
                // Sends the text shown in the scanned field, or an empty string when that view or
                // its text is missing.
                viewModel.performStateChange(
                    true,
                    findViewByIdCached(this, R.id.printing_dialog_scanned_text, TextView::class.java)?.text?.toString()
                        ?: ""
                )
            }

            findViewByIdCached(this, R.id.printing_dialog_negative_button, Button::class.java)?.setOnClickListener {
                viewModel.performStateChange(false)
            }

        }
    }

    private fun swapTextOnAlertView() {
        // Only the question text changes; the buttons wired in setupAlertView keep calling
        // performStateChange.
        findViewByIdCached(this, R.id.document_priner_dialog_question, TextView::class.java)?.text =
            getString(R.string.print_summary_waybill_question)
    }

    private fun setupAlertView() {
        // Added without clearing the container; this runs once per view creation, before any state
        // has been drawn.
        findViewByIdCached(this, R.id.document_printer_dialog_container, FrameLayout::class.java)!!.addView(
            View.inflate(
                context,
                R.layout.alert_dialog_printing,
                null
            )
        )


        findViewByIdCached(this, R.id.document_priner_dialog_positive_button, Button::class.java)?.setOnClickListener {
            viewModel.performStateChange(true)
        }

        findViewByIdCached(this, R.id.document_priner_dialog_negative_button, Button::class.java)?.setOnClickListener {
            viewModel.performStateChange(false)
        }
    }

    fun show(
        manager: FragmentManager,
        address: DeliveryAddress,
        tag: String? = null,
        dismissAction: () -> Unit,
        successAction: () -> Unit
    ) {
        // The callbacks are stored in plain fields before the fragment transaction is committed,
        // so they are in place when the first state arrives.
        this.address = address
        onDismissAction = dismissAction
        onSuccessAction = successAction

        super.show(manager, tag)
    }

    override fun onStart() {
        super.onStart()

        this.dialog?.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                cn.pedant.SweetAlert.R.drawable.dialog_background
            )
        )

        // Width is 80% of the device screen width, so 1080 px gives 864 px; height follows the
        // content.
        this.dialog?.window?.setLayout(
            (Resources.getSystem().displayMetrics.widthPixels * 0.8).roundToInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel runs the same dismiss action as dismiss() does.
        onDismissAction?.invoke()
    }

    override fun dismiss() {
        super.dismiss()
        onDismissAction?.invoke()
    }

    override fun onBarcodeScanned(barcode: String, manualRealizationMode : Boolean) {
        // Posted to the UI thread because the lookup result is written into views.
        postOnUiThread {
            AppMain.instance.logger.info("BarcodeScan singlePrint dialog " + barcode)
            val field = viewModel.findDevice(barcode)
            // An empty match means no device was found, so the error text is shown and the scanned
            // field keeps its previous value.
            if (field.isNotEmpty()) {
                findViewByIdCached(this, R.id.printing_dialog_scanned_text, TextView::class.java)?.text = field
                setNotFoundInfoVisibility(View.INVISIBLE)
            } else {
                setNotFoundInfoVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.INVISIBLE.
     */
    private fun setNotFoundInfoVisibility(isVisible: Int) {
        val textView = findViewByIdCached(this, R.id.printing_dialog_err, TextView::class.java)
        textView?.visibility = isVisible
    }

    override fun onResume() {
        super.onResume()

        // Only when the current state is Success can the user close the dialog by back press or
        // outside touch.
        if (viewModel.viewState.value is Success) {
            setCancelable(true)
        }
    }

    /**
     * Every view lookup in this class goes through this delegate.
     */
    override fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, id: Int, viewClass: Class<T>): T? =
        androidExtensionsImpl.findViewByIdCached(owner, id, viewClass)
}
