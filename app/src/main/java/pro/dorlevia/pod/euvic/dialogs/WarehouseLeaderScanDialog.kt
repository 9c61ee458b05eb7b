/*
 * Shows a dialog fragment in which a leader code is typed and checked case-insensitively against
 * the codes in nfcDb.items, and reports a match or a miss to an ILeaderScanHandler. Callers must
 * open it through the show overload with a handler, because that is the only place the handler and
 * the dismiss callback are stored. The OK button sends the typed text through onBarcodeScanned,
 * the same entry point as IBarcodeScanListener. Both dismiss and cancel invoke the optional
 * dismiss callback.
 */
package pro.dorlevia.pod.euvic.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.kanyun.kace.AndroidExtensions

import kotlinx.android.synthetic.main.dialog_leader_auth.*

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.base.IBarcodeScanListener
import pro.dorlevia.pod.euvic.core.base.ILeaderScanHandler
import pro.dorlevia.pod.euvic.core.database.items

/**
 * manualRealizationMode is only used by the OK button, which passes it on to the handler; other
 * callers of onBarcodeScanned supply their own flag.
 */
class WarehouseLeaderScanDialog(private val manualRealizationMode: Boolean = false) : DialogFragment(), IBarcodeScanListener, AndroidExtensions {

   companion object {
      private const val TAG = "WarehouseLeaderScanDialog"
   }

   /**
    * This field is set only in show and is not saved, so a fragment recreated by the system starts
    * without it.
    */
   private lateinit var leaderScanHandler: ILeaderScanHandler

   private var onDismissFun: (() -> Unit)? = null

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      return inflater.inflate(R.layout.dialog_leader_auth, container, false)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // A dialog restored by the system has no handler to report to, so it is closed.
      if (!::leaderScanHandler.isInitialized) {
         dismiss()
         return
      }
      // Back presses and outside taps do not close the dialog; only the close button and a handler
      // closing it do.
      this.isCancelable = false
      dialog_leader_auth_close.setOnClickListener { dismiss() }
      dialog_leader_auth_ok.setOnClickListener {
         onBarcodeScanned(dialog_leader_auth_code_et.text.toString(), manualRealizationMode)
      }
   }

   /**
    * When manager is null, nothing is stored or shown and null is returned.
    */
   fun show(manager: FragmentManager?, tag: String?, leaderScanHandler: ILeaderScanHandler, onDismiss: (() -> Unit)? = null): WarehouseLeaderScanDialog? {
      if (manager != null) {
         this.leaderScanHandler = leaderScanHandler
         this.onDismissFun = onDismiss
         super.show(manager, tag)
         return this
      }
      return null
   }

   override fun dismiss() {
      super.dismiss()
      // The callback runs after super.dismiss, including the early dismiss in onViewCreated, where
      // it is still null.
      onDismissFun?.invoke()
   }

   override fun onCancel(dialog: DialogInterface) {
      super.onCancel(dialog)
      onDismissFun?.invoke()
   }

   override fun onStart() {
      super.onStart()
      // The size is set in onStart, when the dialog's window exists: full width, with the height
      // wrapping the content.
      this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
   }

   /**
    * For example, a typed "ab12" matches a stored "AB12". The first match reports success and
    * returns, so duplicate codes report only once. An empty list logs a warning and then falls
    * through to the wrong-code path.
    */
   override fun onBarcodeScanned(barcode: String, manualRealizationMode: Boolean) {
      AppMain.getInstance().nfcDb.items.apply {
         if (this.isEmpty()) {
            AppMain.getInstance().logger.warn("${TAG} Leader nfc code list was empty")
         }
         forEach {
            if (it.code.equals(barcode, true)) {
               leaderScanHandler.onCorrectCodeScanned(this@WarehouseLeaderScanDialog, barcode, manualRealizationMode)
               return
            }
         }
      }

      AppMain.getInstance().logger.warn("${TAG} Leader nfc code: $barcode not found on device")
      leaderScanHandler.onWrongCodeScanned(this, barcode)
   }
}
