/*
 * Shows the first contact of the first shipment of the selected delivery address and lets the user
 * call it or, when permitted, send it an SMS. Phone lookup, calling, SMS and the receiver and
 * observer lifecycle are delegated to PhoneActionsLogic in supervisor mode. The screen finishes at
 * once when no address is selected or the address has no contact. Otherwise setup ends by
 * registering the receiver, which onDestroy releases along with the SMS observer.
 */
package pro.dorlevia.pod.euvic.activities

import android.app.ActionBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import kotlinx.android.synthetic.main.activity_contact_client.*

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.ContactMode
import pro.dorlevia.pod.euvic.core.logic.PhoneActionsLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress

class KeeperContactActivity : ActivityBase() {

    lateinit var address: DeliveryAddress

    /**
     * Built during construction, before onCreate runs, so a null selected plan throws here.
     */
    private val logic = PhoneActionsLogic(AppLogic.getInstance().sessionLogic, this@KeeperContactActivity, AppMain.getInstance().logger, AppLogic.getInstance().selectedPlan!!, ContactMode.SUPERVISOR)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_client)

        getContact_activity_title().text = getString(R.string.contact_keeper)

        setupView(AppLogic.getInstance().selectedAddress)
    }

    private fun setupView(selectedAddress: DeliveryAddress?) {
        if (selectedAddress == null) {
            finish()
            return
        }

        address = selectedAddress

        // Without a first contact detail there is nothing to show or dial, so the screen closes
        // with a toast.
        if (address.shipments.firstOrNull()?.contactDetails?.firstOrNull() == null) {
            Toast.makeText(AppMain.getInstance(), R.string.no_contact_found, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        logic.addressToCheck = address

        getAddress_name().text = address.shipments.firstOrNull()?.contactDetails?.firstOrNull()?.name

        getRoute_name().visibility = View.GONE
        getCity_name().visibility = View.GONE

        getPhone_number().text = logic.getPhoneNumber(address)

        getLayout_address_delivery_menu_back_button().setOnClickListener { onBackPressed() }
        getPhone_number().setOnClickListener { displayActionDialog(address, this@KeeperContactActivity) }

        logic.registerReceiver()
    }

    /**
     * Builds the call and SMS dialog for adr. Any Throwable raised while building or showing it is
     * logged and not propagated.
     */
    private fun displayActionDialog(adr: DeliveryAddress, activityBase: ActivityBase) {
        try {
            val layoutInflater = LayoutInflater.from(activityBase)
            val promptView = layoutInflater.inflate(R.layout.dialog_phone_sms, null)

            val alertDialogBuilder = ContextHelper.getDefaultDialog(activityBase).create()

            // With no phone number, the method returns before the dialog is shown.
            val phone = logic.getPhoneNumber(adr) ?: return

            alertDialogBuilder.setView(promptView, 0, 0, 0, 0)

            val name = promptView.findViewById<View>(R.id.dialog_phone_sms_name) as TextView
            // Reads the name from the address field; its only caller passes that same object as
            // adr.
            name.text = address.shipments.firstOrNull()?.contactDetails?.firstOrNull()?.name

            val phoneText = promptView.findViewById<View>(R.id.dialog_phone_sms_phone) as TextView
            phoneText.text = phone

            val phoneButton = promptView.findViewById<View>(R.id.dialog_phone_sms_phone_button) as TextView
            phoneButton.setOnClickListener {
                alertDialogBuilder.dismiss()
                makeCall(phone)
            }

            val smsButton = promptView.findViewById<View>(R.id.dialog_phone_sms_sms_button) as TextView
            var visible = adr.contact.done

            // The SMS button is shown when the contact is already done or when supervisor SMS is
            // allowed for this address.
            visible = visible || adr.isSupervisorSmsAllowed

            smsButton.visibility = if (visible) View.VISIBLE else View.GONE
            smsButton.setOnClickListener {
                // The content observer is registered before the SMS intent is launched, and
                // onDestroy unregisters it.
                logic.registerSmsContentObserver()
                logic.sendSmsByIntent(adr)
            }

            // show it
            alertDialogBuilder.setCancelable(true)
            alertDialogBuilder.show()

            // Applied after show, this widens the dialog window to full width with content height.
            alertDialogBuilder.window?.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)

        } catch (e: Throwable) {
            AppMain.getInstance().logger.exception("ContactsActivity.displayActionDialog error: ", e)
        }
    }

    /**
     * Calls placed from this screen go through the shared PhoneActionsLogic instance.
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
