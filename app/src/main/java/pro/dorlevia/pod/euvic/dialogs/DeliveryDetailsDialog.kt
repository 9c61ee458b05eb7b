/*
 * Shows a full-screen dialog without a title that lists a delivery place's name, street, city and
 * country code, and closes from its button. The constructor sets everything up in a fixed order:
 * window and layout first, then view lookup, then text and the close listener.
 */
package pro.dorlevia.pod.euvic.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.models.helpers.DeliveryDetails

class DeliveryDetailsDialog(context: Context, private val deliveryDetails: DeliveryDetails) : Dialog(context) {

   private lateinit var placeNameTextView: TextView
   private lateinit var placeStreetTextView: TextView
   private lateinit var placeCityTextView: TextView
   private lateinit var placeCountryCodeTextView: TextView
   private lateinit var closeButton: Button

   /**
    * The order matters: the layout must be set before findViewById can find anything, and
    * initValues reads the lateinit views, which would throw UninitializedPropertyAccessException
    * if initViews had not run first.
    */
   init {
      setupDialogParams()
      initViews()
      initValues()
   }

   private fun setupDialogParams() {
      // Android requires window features to be requested before setContentView, so this call must
      // stay first.
      requestWindowFeature(Window.FEATURE_NO_TITLE)
      setContentView(R.layout.layout_dialog_delivery_details)
      // With a transparent window background and both dimensions set to MATCH_PARENT, only the
      // layout's own drawing is visible across the whole screen.
      window?.setBackgroundDrawableResource(android.R.color.transparent)
      window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
   }

   private fun initViews() {
      placeNameTextView = findViewById(R.id.dialog_delivery_details_place_name)
      placeStreetTextView = findViewById(R.id.dialog_delivery_details_place_street)
      placeCityTextView = findViewById(R.id.dialog_delivery_details_place_city)
      placeCountryCodeTextView = findViewById(R.id.dialog_delivery_details_place_country_code)
      closeButton = findViewById(R.id.dialog_delivery_details_close)
   }

   private fun initValues() {
      setupValues()
      setupListeners()
   }

   private fun setupValues() {
      // The values are copied once, at construction, so later changes to deliveryDetails do not
      // reach an open dialog.
      placeNameTextView.text = deliveryDetails.placeName
      placeStreetTextView.text = deliveryDetails.placeStreet
      placeCityTextView.text = deliveryDetails.city
      placeCountryCodeTextView.text = deliveryDetails.placeCountryCode
   }

   private fun setupListeners() {
      closeButton.setOnClickListener { dismiss() }
   }

   private fun makeCall(phone: String) {
      AppMain.getInstance().logger.info("Activity: ${javaClass} making call to phone number ${phone}")
      try {
         val dial = Intent(Intent.ACTION_CALL)
         // Test builds dial a dummy number instead of the real one
         if (DeviceHelper.version.contains("-test")) {
            dial.data = Uri.parse("tel:0000000")
         } else {
            dial.data = Uri.parse("tel:${phone.replace(" ", "")}")
         }
         context.startActivity(dial)
      } catch (throwable: Throwable) {
         AppMain.getInstance().logger.exception("Activity ${javaClass}: error in call $phone:", throwable)
      }
   }
}
