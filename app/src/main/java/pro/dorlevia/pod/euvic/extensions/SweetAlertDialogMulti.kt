package pro.dorlevia.pod.euvic.extensions

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * SweetAlertDialog whose content text wraps over at most maxLines lines. Longer text ends with an
 * ellipsis, so a long message cannot push the buttons off the screen. ActivityBase uses 4 for its
 * dialogs, and callers pass more for long messages.
 */
class SweetAlertDialogMulti(context: Context, alertType: Int, private val maxLines: Int) :
    SweetAlertDialog(context, alertType) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The library inflates its layout here, so the content view exists only after this call.
        super.onCreate(savedInstanceState)
        findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)?.apply {
            maxLines = this@SweetAlertDialogMulti.maxLines
            ellipsize = TextUtils.TruncateAt.END
        }
    }
}
