package pro.dorlevia.pod.euvic.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import kotlinx.android.synthetic.main.dialog_additional_information.view.dialog_additional_information_content
import kotlinx.android.synthetic.main.dialog_additional_information.view.dialog_additional_information_ok

import pro.dorlevia.pod.euvic.R

/**
 * Shows the server's "additional information" message after login. It can be closed only with
 * its OK button, and the callback passed to show() runs once it is closed.
 */
class AdditionalInformationDialog : DialogFragment() {

    companion object {
        private const val MESSAGE_KEY = "message"
    }

    private var onCloseFun: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_additional_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back and outside taps do not close it, so the message is always acknowledged.
        this.isCancelable = false
        view.dialog_additional_information_content.text = arguments?.getString(MESSAGE_KEY) ?: ""
        view.dialog_additional_information_ok.setOnClickListener { dismiss() }
    }

    /**
     * Use this overload, not the base show(): it hands over the message and the close callback.
     * The message is kept in the arguments, so a recreated dialog shows it again.
     */
    fun show(manager: FragmentManager, tag: String?, message: String, onClose: () -> Unit) {
        arguments = Bundle().apply { putString(MESSAGE_KEY, message) }
        onCloseFun = onClose
        super.show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Taken and cleared first, so the callback runs at most once.
        val onClose = onCloseFun
        onCloseFun = null
        onClose?.invoke()
    }
}
