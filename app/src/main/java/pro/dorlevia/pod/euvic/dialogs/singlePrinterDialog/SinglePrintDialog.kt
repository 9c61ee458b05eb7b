/*
 * Shows a non-cancelable printing dialog in which the user scans a barcode to pick a printer,
 * confirms the print and then sees the print result. The caller must use the custom show overload,
 * which stores the document type, group flag and callbacks before the fragment is shown. In
 * onViewCreated the fragment observes the view model's state and inflates the scanner layout into
 * the shared container. Scans go to viewModel.findDevice, and the positive button calls
 * onPositiveClick. Loading state hides the scanner and shows a progress bar, and Error brings the
 * scanner back. Success replaces the container's content with the result layout once every
 * required anomaly is counted.
 */
package pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog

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
import kotlin.math.roundToInt
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.models.enums.PrinterDocumentType
import pro.dorlevia.pod.euvic.extensions.postOnUiThread
import android.content.DialogInterface

class SinglePrintDialog : DialogFragment(), IBarcodeScanListener {
    private val viewModel: SinglePrinterViewModel by viewModels()
    private var onSuccessAction: (() -> Unit)? = null
    private var onDismissAction: (() -> Unit)? = null
    /**
     * Set only by the custom show overload. Reading it before that, from a button click or the
     * result screen, throws UninitializedPropertyAccessException.
     */
    private lateinit var docType: PrinterDocumentType
    private var isGroupPrint: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.container_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()

        setupScannerView()
        // With this off, back presses and outside touches do not close the dialog, so the buttons
        // are the way out.
        this.isCancelable = false
    }

    override fun onBarcodeScanned(barcode: String, manualRealizationMode: Boolean) {
        postOnUiThread {
            AppMain.getInstance().logger.info("BarcodeScan singlePrint dialog $barcode")

            // An empty string from findDevice counts as no match. A non-empty string is shown as
            // the scanned text and the error line is hidden.
            val foundBarcode = viewModel.findDevice(barcode).takeIf { it.isNotEmpty() }
            if (foundBarcode != null) {
                requireView().findViewById<TextView>(R.id.printing_dialog_scanned_text)?.text =
                    foundBarcode
                setNotFoundInfoVisibility(View.INVISIBLE)

            } else {
                setNotFoundInfoVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.INVISIBLE, not a boolean.
     */
    private fun setNotFoundInfoVisibility(isVisible: Int) {
        requireView().findViewById<TextView>(R.id.printing_dialog_err)?.visibility = isVisible
    }

    private fun setupObservers() {
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            onStateChanged(state)
        }
    }

    /**
     * Any state other than these three leaves the views unchanged.
     */
    private fun onStateChanged(state: SinglePrinterState) {
        if (state is Success) {
            setupSuccessScreen(state)
        } else if (state is Loading) {
            setupLoadingView()
        } else if (state is Error) {
            setupScannerView()
        }
    }

    private fun setupLoadingView() {
        requireView().findViewById<ConstraintLayout>(R.id.printing_dialog_container)?.visibility =
            View.GONE
        requireView().findViewById<ProgressBar>(R.id.printing_dialog_progress_bar)?.visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.wait_please)?.visibility = View.VISIBLE
    }

    private fun setupScannerView() {
        // If the scanner layout is not in the view tree, either on the first call or after the
        // result layout replaced it, it is inflated into the frame and its buttons are wired.
        // Otherwise it is already present, hidden by setupLoadingView, so only the visibilities
        // are swapped back.
        if (requireView().findViewById<ConstraintLayout>(R.id.printing_dialog_container) == null) {
            requireView().findViewById<FrameLayout>(R.id.document_printer_dialog_container)
                .removeAllViews()

            requireView().findViewById<FrameLayout>(R.id.document_printer_dialog_container)
                .addView(View.inflate(context, R.layout.printing_dialog, null))

            requireView().findViewById<Button>(R.id.printing_dialog_positive_button)
                ?.setOnClickListener {
                    viewModel.onPositiveClick(docType, isGroupPrint)
                }
            // The negative button runs the success callback before closing, the same as the result
            // screen's button.
            requireView().findViewById<Button>(R.id.printing_dialog_negative_button)
                ?.setOnClickListener {
                    onSuccessAction?.invoke()
                    dismiss()
                }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.printing_dialog_container)?.visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.printing_dialog_progress_bar)?.visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.wait_please)?.visibility = View.GONE
        }
    }

    private fun setupSuccessScreen(state: Success) {
        // A Success that is not complete changes nothing on screen. For example, a non-null result
        // with anomaliesNeedCount 2 and anomaliesCount 1 is ignored, and the result screen appears
        // only when the count reaches 2.
        if (allDone(state)) {
            viewModel.done()

            // Clearing the frame removes printing_dialog_container, so a later setupScannerView
            // call takes the inflate branch again.
            requireView().findViewById<FrameLayout>(R.id.document_printer_dialog_container)
                .removeAllViews()

            requireView().findViewById<FrameLayout>(R.id.document_printer_dialog_container)
                .addView(View.inflate(context, R.layout.print_result_dialog, null))

            requireView().findViewById<TextView>(R.id.printing_dialog_result_first_label).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.printing_dialog_result_first_result).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R.id.printing_dialog_result_first_label).text =
                getTextByType(docType)
            requireView().findViewById<TextView>(R.id.printing_dialog_result_first_result).text =
                state.result?.statusCode ?: ""

            requireView().findViewById<TextView>(R.id.printing_dialog_result_second_label).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.printing_dialog_result_second_result).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.printing_result_dialog_positive_button)
                .setOnClickListener {
                    onSuccessAction?.invoke()
                    dismiss()
                }
        }
    }

    override fun dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing after the host has saved
        // its state does not throw IllegalStateException.
        dismissAllowingStateLoss()
    }

    private fun allDone(state: Success): Boolean =
        (state.result != null) && (state.anomaliesNeedCount == state.anomaliesCount)

    private fun getTextByType(docType: PrinterDocumentType): CharSequence {
        return when (docType) {
            PrinterDocumentType.NationalWaybill -> // krajowy list przewozowy
                getString(R.string.klp)
            PrinterDocumentType.PackageLabel -> getString(R.string.pack_label)
            // Anomaly documents get an empty label on the result screen.
            PrinterDocumentType.TransportOrderAnomalies -> ""
            PrinterDocumentType.TransportOrderLoading -> getString(R.string.zp)
            PrinterDocumentType.TransportOrderUnloading -> getString(R.string.zlw)
        }
    }

    /**
     * Runs after every dismissal, including the dismiss that follows the success callback, so both
     * callbacks fire on that path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissAction?.invoke()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissAction?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                cn.pedant.SweetAlert.R.drawable.dialog_background
            )
        )
        // Uses the whole device display width, not the window's. For example, 1080 px gives a
        // dialog 864 px wide, with the height wrapping its content.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val dialogWidth = (screenWidth * 0.8).roundToInt()
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Stores its arguments before the base show call, so they are set before the fragment's view
     * is created and its buttons can be pressed.
     */
    fun show(
        fragmentManager: FragmentManager,
        tag: String,
        documentType: PrinterDocumentType,
        onDismiss: () -> Unit,
        onSuccess: () -> Unit,
        groupPrint: Boolean
    ) {
        isGroupPrint = groupPrint
        onSuccessAction = onSuccess
        onDismissAction = onDismiss
        docType = documentType
        show(fragmentManager, tag)
    }
}
