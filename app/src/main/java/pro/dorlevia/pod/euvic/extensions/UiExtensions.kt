/*
 * Logs the view id and caller label, then fires the view's click listener.
 */
package pro.dorlevia.pod.euvic.extensions

import android.view.View

import pro.dorlevia.pod.euvic.AppMain

fun View.callOnClickLogged(source: String) {
    AppMain.instance.logger.info("View ($id) callOnClick invoked from: $source")
    callOnClick()
}
