/*
 * Builds the app's standard dialogs and launches map and speech intents from an ActivityBase.
 * displayEditTextDialog inflates a title, a text input and buttons, and hands the typed text to a
 * callback. It keeps the open input in the shared currentEditText until a button is pressed. The
 * two showGoogleMaps overloads build a geo URI and open it only in the Google Maps app.
 */
package pro.dorlevia.pod.euvic.core.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.pedant.SweetAlert.R
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.activities.ActivityBase
import java.util.Locale

class ContextHelper {
    companion object {
        /**
         * Set whenever displayEditTextDialog opens and nulled by its OK and Cancel buttons.
         * Closing by back press or outside touch, allowed by setCancelable(true), leaves it
         * pointing at the old field.
         */
        var currentEditText: EditText? = null

        /**
         * Returns the same light AppCompat dialog builder as getDefaultDialogBuilder.
         */
        fun getDefaultDialog(ctx:Context):AlertDialog.Builder{
            return AlertDialog.Builder(ctx,R.style.Theme_AppCompat_Light_Dialog)
        }

        fun getDefaultDialogBuilder(ctx: Context):AlertDialog.Builder{
            return AlertDialog.Builder(ctx, R.style.Theme_AppCompat_Light_Dialog)
        }

        /**
         * Any error while building or showing the dialog is logged and swallowed, so callBack is
         * then never called.
         */
        fun displayEditTextDialog(activity:ActivityBase,message:String,callBack: (result:String) -> Unit,acceptCancelBtn:Boolean=false) {
            try {

                val mView = LayoutInflater.from(activity).inflate(pro.dorlevia.pod.euvic.R.layout.layout_edit_dialog, null)
                val dialog = getDefaultDialog(activity)

                mView!!.findViewById<TextView>(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_title).text = message

                val ad = dialog.create()

                ad.setView(mView, 0,0,0,0)

                currentEditText = mView.findViewById(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_text_input)
                // Without acceptCancelBtn the cancel button is hidden, leaving OK as the only way
                // to send text.
                if(!acceptCancelBtn){
                    mView.findViewById<TextView>(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_cancel_button).visibility = View.GONE
                }
                mView.findViewById<TextView>(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_cancel_button).setOnClickListener {
                    currentEditText = null
                    ad.dismiss()

                    // Cancel passes the typed text to callBack too, but only when acceptCancelBtn
                    // is true.
                    if(acceptCancelBtn){
                        callBack(mView.findViewById<EditText>(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_text_input).text.toString())
                    }
                }
                mView.findViewById<TextView>(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_ok_button).setOnClickListener {
                    currentEditText = null
                    ad.dismiss()

                    callBack(mView.findViewById<EditText>(pro.dorlevia.pod.euvic.R.id.layout_edit_dialog_text_input).text.toString())
                }

                // Starts free-form speech recognition in the default locale with request code 1.
                // The result arrives in the activity's onActivityResult, not in this dialog.
                // Failures, such as no recognizer being installed, show as a short toast.
                mView.findViewById<ImageView>(pro.dorlevia.pod.euvic.R.id.idIVMic).setOnClickListener {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "")
                    try {
                        activity.startActivityForResult(intent, 1)
                    }
                    catch (f:Exception){
                        Toast.makeText(activity, " " + f.message, Toast.LENGTH_SHORT).show()

                    }
                }


                ad.setCancelable(true)
                ad.show()


                // Called after show(), once the window exists, to stretch the dialog to full
                // width.
                ad?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            }
            catch(t:Throwable){
                AppMain.instance.logger.exception("ContextHelper.displayEditTextDialog error: ",t)
            }
        }

        /**
         * Decimal commas become dots, so lat "52,23" and lon "21,01" give "geo:52.23,21.01".
         * Latitude comes first.
         */
        fun showGoogleMaps(activity: ActivityBase,lon:String,lat:String) {
            // Create a Uri from an intent string. Use the result to create an Intent.
            val gmmIntentUri = Uri.parse("geo:${lat.replace(',','.')},${lon.replace(',','.')}")

            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps")

            // Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(activity.packageManager) != null) {
                // Runs only if the Maps app can handle the intent, so the call does nothing when
                // that app is missing.
                activity.startActivity(mapIntent)
            }
        }

        /**
         * Same as the two-argument version, but adds a q= search for the URI-encoded address.
         */
        fun showGoogleMaps(activity: ActivityBase,lon:String,lat:String,address:String)
        {
            val gmmIntentUri = Uri.parse("geo:${lat.replace(',','.')},${lon.replace(',','.')}?q=${Uri.encode(address)}")

            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps")

            // Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(mapIntent)
            }
        }
    }
}
