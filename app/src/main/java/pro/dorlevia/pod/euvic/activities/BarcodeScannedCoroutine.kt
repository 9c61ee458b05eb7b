/*
 * Clears the task screen's barcode input field and then hides the activity's progress dialog when
 * run.
 */
package pro.dorlevia.pod.euvic.activities

import android.widget.EditText
import pro.dorlevia.pod.euvic.R

private class BarcodeScannedCoroutine(
    private val activity: TasksActivity
) {
    fun run() {
        val barcodeInput: EditText = activity.findViewById(R.id.activity_tasks_bar_code_input)
        barcodeInput.setText("")

        activity.hideProgressDialog()
    }
}
