/*
 * Lists the addresses that must be contacted and offers a call or SMS dialog for each one. When
 * every address is marked done, a button sets the selected address to COMPLETED_CONFIRMED and
 * moves to TasksActivity. PhoneActionsLogic is created with the activity. Its receiver is
 * registered in onCreate and released in onDestroy together with the SMS content observer. The
 * observer is registered each time the SMS button is tapped. onResume calls refreshLayout, which
 * rebuilds the adapter on the UI thread and shows the done button only when all contacts are
 * finished. Back navigation is disabled.
 */
package pro.dorlevia.pod.euvic.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ContactAdapter
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.ContactMode
import pro.dorlevia.pod.euvic.core.logic.DeliveryLogic
import pro.dorlevia.pod.euvic.core.logic.PhoneActionsLogic
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress
import pro.dorlevia.pod.euvic.core.models.enums.DeliveryStatus

class ContactActivity : ActivityBase() {
    private lateinit var adapter: ContactAdapter
    /**
     * This initializer runs when the activity object is constructed, before onCreate, so a missing
     * selected plan throws at that point.
     */
    private val logic: PhoneActionsLogic = PhoneActionsLogic(AppLogic.instance.sessionLogic, this, AppMain.instance.logger, AppLogic.instance.selectedPlan ?: throw IllegalStateException("PLAN IS NULL"), ContactMode.DEFAULT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        this.onCreated()

        this.title = this.getString(R.string.contact)
        val listView = findViewById<ListView>(R.id.activity_contact_list)
        // The adapter is lateinit, but it is first assigned in onResume through refreshLayout, so
        // it exists before any item can be tapped. The tapped address is stored in the logic
        // before the dialog opens.
        listView.setOnItemClickListener { _, _, i, _ ->
            logic.addressToCheck = adapter.data[i]
            this.displayActionDialog(adapter.data[i], this)
        }

        findViewById<Button>(R.id.activity_contact_button).setOnClickListener {
            onDoneClick()
        }

        findViewById<ImageView>(R.id.header_additional_button_1).visibility = View.INVISIBLE
        logic.registerReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        logic.unregisterReceiver()
        logic.unregisterSmsContentObserver()
    }

    private fun onDoneClick() {
        val plan = AppLogic.instance.selectedPlan
        val address = AppLogic.instance.selectedAddress

        showLoadingDialog(getString(R.string.wait_please))

        // With a plan and an address, the screen switches when the status job completes, including
        // completion by failure or cancellation. Without either one, it switches at once.
        if (plan != null && address != null)
            DeliveryLogic.instance.setAdrStatus(
                this,
                plan.planId,
                address,
                DeliveryStatus.COMPLETED_CONFIRMED,
                refreshCurrentPlan = true,
                isAfterContact = true
            )
                .invokeOnCompletion {
                    switchScreen(TasksActivity::class.java)
                }
        else
            switchScreen(TasksActivity::class.java)
    }

    private fun reloadAdapter() {
        // The adapter is always replaced on the UI thread. refreshLayout may be called from other
        // threads, so this posts to the UI thread when needed.
        if (isMainThread()) {
            adapter = ContactAdapter(this)
            findViewById<ListView>(R.id.activity_contact_list).adapter = adapter
        } else
            runOnUiThread {
                adapter = ContactAdapter(this)
                findViewById<ListView>(R.id.activity_contact_list).adapter = adapter
            }
    }

    override fun refreshLayout() {
        super.refreshLayout()
        reloadAdapter()
        val adrs: Collection<DeliveryAddress> =
            sessionLogic.addressesToContact ?: return
        val button = findViewById<Button>(R.id.activity_contact_button)
        runOnUiThread {
            // all() is true for an empty collection, so an empty contact list also shows the
            // button.
            button.visibility = if (adrs.all { it.contact.done }) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        // The layout refresh runs before the base class resume.
        this.refreshLayout()
        super.onResume()
    }

    private fun displayActionDialog(adr: DeliveryAddress, context: ActivityBase) {
        try {
            val inflater = LayoutInflater.from(context)
            val v: View =
                inflater.inflate(R.layout.dialog_phone_sms, null)
            val dialog: AlertDialog = ContextHelper.getDefaultDialog(context).create()
            dialog.setView(v, 0, 0, 0, 0)

            (v.findViewById<View>(R.id.dialog_phone_sms_name) as TextView).text =
                adr.deliveryName
            (v.findViewById<View>(R.id.dialog_phone_sms_phone) as TextView).text =
                adr.phone?.split(",")?.firstOrNull() ?: adr.phone
            v.findViewById<View>(R.id.dialog_phone_sms_phone_button)
                .setOnClickListener {
                    dialog.dismiss()
                    makeCall(adr.phone?.split(",")?.firstOrNull() ?: adr.phone)
                }

            v.findViewById<View>(R.id.dialog_phone_sms_sms_button).visibility =
                if (adr.contact.done || adr.isSmsAllowed)
                    View.VISIBLE
                else View.GONE
            v.findViewById<View>(R.id.dialog_phone_sms_sms_button).setOnClickListener {
                // The content observer is registered before the SMS intent is launched. onDestroy
                // unregisters it.
                logic.registerSmsContentObserver()
                logic.sendSmsByIntent(adr)
            }

            dialog.setCancelable(true)
            dialog.show()
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("ContactsActivity.displayActionDialog error: ", e)
        }
    }

    /**
     * The empty body disables back, so the done button is the only way to leave this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Calls from the base class are routed through PhoneActionsLogic.
     */
    override fun makeCall(phoneNo: String) {
        logic.makeCall(phoneNo)
    }
}
