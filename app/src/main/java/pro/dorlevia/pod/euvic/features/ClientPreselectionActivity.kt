/*
 * Entry screen that obtains a client code, typed or scanned through ZXing's IntentIntegrator, and
 * hands it to ClientPreselectionViewModel. On start, if the view model reports a client already
 * preselected, it skips straight to login. A proceed click and a successful scan both call
 * processClientCode. The view model's preselectionResult event then either opens LoginActivity or
 * shows a not-found toast. Scanning stores a callback in onScannedCode before the scanner
 * launches, and onActivityResult invokes that callback with the decoded contents.
 */
package pro.dorlevia.pod.euvic.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsImpl
import com.lorlara.translations.ui.customViews.SmarterButton

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.LoginActivity
import pro.dorlevia.pod.euvic.core.config.ApiSelector
import pro.dorlevia.pod.euvic.ui.EventObserver

/**
 * The generated Hilt base extends AppCompatActivity and injects apiSelector during super.onCreate,
 * while findViewByIdCached comes from the delegated AndroidExtensionsImpl.
 */
@AndroidEntryPoint(androidx.appcompat.app.AppCompatActivity::class)
class ClientPreselectionActivity :
    Hilt_ClientPreselectionActivity(),
    AndroidExtensions by AndroidExtensionsImpl() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ClientPreselectionActivity::class.java))
        }
    }

    @Inject
    lateinit var apiSelector: ApiSelector
    private val viewModel: ClientPreselectionViewModel by viewModels()

    /**
     * Set by onScan just before the scanner launches and read in onActivityResult, and scan
     * results are dropped while it is still null.
     */
    var onScannedCode: ((code: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_client_preselection)

        configureUi()
        observeResult()
    }

    /**
     * Runs on every start, so an existing preselection redirects at once, and goToLoginActivity
     * then finishes this screen.
     */
    override fun onStart() {
        super.onStart()
        when {
            viewModel.isClientPreselected(this) -> goToLoginActivity()
            else -> {
                AppMain.instance.logger.debug("No client selected, starting preselection activity")
            }
        }
    }

    private fun configureUi() {
        val proceedBtn = findViewByIdCached(this, R.id.btn_proceed, SmarterButton::class.java)
        proceedBtn.setOnClickListener { onProceedClick() }

        val scanBtn = findViewByIdCached(this, R.id.btn_scan_qr, FloatingActionButton::class.java)
        scanBtn.setOnClickListener { onScan() }

    }

    private fun onProceedClick() {
        val clientCode = findViewByIdCached(this, R.id.text_client_code, EditText::class.java)
            .text
            .toString()

        viewModel.processClientCode(this, clientCode)
    }

    private fun observeResult() {
        viewModel.preselectionResult.observe(
            this,
            EventObserver { result ->
                when {
                    // True leads to login, while false logs a warning and shows a toast, leaving
                    // the screen open for another try.
                    result -> goToLoginActivity()
                    else -> {
                        AppMain.instance.logger.warn("Client code for preselection not found")
                        Toast.makeText(
                            this,
                            getString(R.string.client_code_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        )
    }

    private fun goToLoginActivity() {
        // Runs before startActivity, and finish() then removes this screen so Back does not return
        // to it.
        apiSelector.loadPreselectedApiEnvironments(this)
        val loginActivityIntent = Intent(this, LoginActivity::class.java)
        startActivity(loginActivityIntent)

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results for ZXing's request code are parsed, so the "Scan cancelled" toast
        // appears only when an OK result has null contents.
        if (resultCode == RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            val result: IntentResult? =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if (result.contents == null) {
                    Toast.makeText(this, "Scan cancelled", Toast.LENGTH_LONG).show()
                } else {
                    onScannedCode?.invoke(result.contents)
                }
            }
        }
        // Called for every result, so other request codes still reach the framework.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Puts the scanned code into the text field, then submits it the same way a proceed click
     * does.
     */
    fun onBarcodeScanned(code: String) {
        findViewByIdCached(this, R.id.text_client_code, EditText::class.java)
            .setText(code, TextView.BufferType.NORMAL)
        viewModel.processClientCode(this, code)
    }

    fun onScan() {
        runOnUiThread {
            // The callback switches to the UI thread again before touching views and ignores blank
            // codes.
            onScannedCode = { code ->
                runOnUiThread {
                    if (code.isNotBlank()) {
                        onBarcodeScanned(code)
                    }
                }
            }

            // setOrientationLocked(false) lets the scanner rotate, and initiateScan returns its
            // result through onActivityResult.
            IntentIntegrator(this).apply {
                setOrientationLocked(false)
                initiateScan()
            }
        }
    }
}
