/*
 * Shows the contact details of the currently selected delivery address and lets the driver call or
 * text the client through a phone/SMS dialog. All calling, SMS sending and phone-number formatting
 * go through one PhoneActionsLogic instance built in CLIENT mode. setupView must give that logic
 * its address before it registers its receiver. onDestroy then releases the receiver and the SMS
 * content observer that the dialog may have registered.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.ContactMode
import pro.dorlevia.pod.euvic.core.logic.PhoneActionsLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress

class ClientContactActivity: ActivityBase() {

    lateinit var address: DeliveryAddress
    /**
     * Built while the activity is being constructed, so AppLogic's selectedPlan must already be
     * non-null at that point, or the !! throws before onCreate runs.
     */
    private val logic: PhoneActionsLogic = PhoneActionsLogic(AppLogic.instance.sessionLogic,this,AppMain.instance.logger,AppLogic.instance.selectedPlan!!, ContactMode.CLIENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_client)
        setupView(AppLogic.instance.selectedAddress)
    }

    /**
     * With no selected address the screen closes immediately, and none of the views, listeners or
     * the receiver are set up.
     */
    private fun setupView(adr: DeliveryAddress?) {
        if(adr == null) {
            finish()
            return
        }
        address = adr
        logic.addressToCheck = adr
        findViewById<TextView>(R.id.address_name).text = address.deliveryName
        // Joins the trimmed street and postal code with a comma and two spaces, e.g. " Main St 5 "
        // and "00-001 " become "Main St 5,  00-001".
        findViewById<TextView>(R.id.route_name).text = "${address.address.trim()},  ${address.postalCode.trim()}"
        findViewById<TextView>(R.id.city_name).text = address.city
        // Shows an empty string when the address has no partner contact data or no contact person.
        findViewById<TextView>(R.id.contact_person).text = (address.partnerContactData?.contactPerson) ?: ""
        findViewById<TextView>(R.id.phone_number).text =  logic.getPhoneNumber(address)

        findViewById<TextView>(R.id.layout_address_delivery_menu_back_button).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.phone_number).setOnClickListener {
            displayActionDialog(address, this)
        }

        logic.registerReceiver()
    }

    /**
     * Builds a dialog with the client name and the formatted phone number. Any failure while
     * inflating or showing it is logged and swallowed, so the screen stays open.
     */
    private fun displayActionDialog(adr: DeliveryAddress, activityBase: ActivityBase) {
        try {
            val inflater = LayoutInflater.from(activityBase)
            val view = inflater.inflate(R.layout.dialog_phone_sms, null)
            val dialog = ContextHelper.getDefaultDialog(activityBase).create()
            dialog.setView(view, 0, 0, 0, 0)

            view.findViewById<TextView>(R.id.dialog_phone_sms_name).text = adr.deliveryName
            view.findViewById<TextView>(R.id.dialog_phone_sms_phone).text = logic.getPhoneNumber(address)


            view.findViewById<TextView>(R.id.dialog_phone_sms_phone_button).setOnClickListener {
                dialog.dismiss()
                // Only the first of several comma-separated numbers is dialed, e.g. "111,222"
                // calls "111".
                val possiblePhone = adr.phone.split(",").firstOrNull()
                makeCall(possiblePhone?:adr.phone)
            }

            // The SMS option appears only when the contact is already marked done or the address
            // allows SMS.
            view.findViewById<TextView>(R.id.dialog_phone_sms_sms_button).visibility = if(adr.contact.done || adr.isSmsAllowed) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.dialog_phone_sms_sms_button).setOnClickListener {

                // The content observer is registered before the SMS intent is launched, and
                // onDestroy unregisters it.
                logic.registerSmsContentObserver()
                logic.sendSmsByIntent(adr)
            }

            dialog.setCancelable(true)
            dialog.show()
            // Stretches the dialog to full width; this is applied after show(), once the window
            // exists.
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (t: Throwable) {
            AppMain.instance.logger.exception("ContactsActivity.displayActionDialog error: ", t)
        }
    }


    /**
     * Routes calls from the base activity through the same logic object, so calls made here share
     * its state.
     */
    override fun makeCall(phoneNo: String) {
        logic.makeCall(phoneNo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // addressToCheck is set just before the receiver is registered, so a screen that closed
        // during setup has no receiver to release.
        if (logic.addressToCheck != null) logic.unregisterReceiver()
        logic.unregisterSmsContentObserver()
    }
}
