/*
 * Shows the current loading dialog's cancel button, and returns null when there is no loading
 * dialog.
 */
package pro.dorlevia.pod.euvic.activities

import cn.pedant.SweetAlert.SweetAlertDialog

internal fun ActivityBase.showLoadingDialogWithCancelOnCurrentThread(): SweetAlertDialog? {
    progressDialog?.let { return it.showCancelButton(true) }
    return null
}
