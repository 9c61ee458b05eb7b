/*
 * Lets the user browse a tree of contact groups in a list, enter groups, and open a details dialog
 * for single contacts, from which a call, SMS or email can start. Taps go through processContact,
 * which either pushes a group's id on parentsStack and lists that group's subgroups and contacts,
 * or opens the details dialog. Back presses pop the stack, and findParentAndSwitch searches down
 * from the root group recorded in topItem to redisplay the level that holds the popped group.
 * items is the single list the adapter shows; each switch clears and refills it and installs a new
 * adapter.
 */
package pro.dorlevia.pod.euvic.activities

import android.app.AlertDialog
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Stack
import kotlinx.android.synthetic.main.activity_contacts.*
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ContactsAdapter
import pro.dorlevia.pod.euvic.core.helpers.ContextHelper
import pro.dorlevia.pod.euvic.core.models.ContactModel
import pro.dorlevia.pod.euvic.core.database.items

class ContactsActivity : ActivityBase() {
    /**
     * Replaced with a new instance on every level switch, so always read this field instead of
     * keeping a reference to it.
     */
    private lateinit var adapter: ContactsAdapter
    private val items = arrayListOf<ContactModel>()
    /**
     * Root entries loaded once in onCreate; back navigation starts its search from this list and
     * never modifies it.
     */
    private val topItems = arrayListOf<ContactModel>()
    /**
     * Id of the root-level group the user entered first; null while the root list is shown.
     * findParentAndSwitch uses it to decide where to search.
     */
    private var topItem: Long? = null
    /**
     * Written on each switch: the entered group's id, or the parentId of the first listed entry,
     * or -1 when that list is empty.
     */
    private var parentId: Long = -1
    /**
     * Ids of the groups entered, most recent on top; its size equals how many levels below the
     * root list the user is.
     */
    private val parentsStack = Stack<Long>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_contacts)
        onCreated()

        val ttl = getString(R.string.main_contacts)
        title = ttl

        /*display full root*/
        topItems.addAll(AppMain.instance.contactsDb.items)
        // items is a separate list from topItems, so clearing items on a switch keeps the root
        // list intact.
        items.addAll(topItems)

        adapter = ContactsAdapter(this)
        adapter.setItems(items)
        activity_contacts_list.adapter = adapter

        // The click position is passed unchanged as an index into the adapter's current items.
        activity_contacts_list.setOnItemClickListener { _, _, i, _ ->
            processContact(i)
        }
    }

    override fun onBackPressed() {
        // Example: root [A(id 1)], A holds group C(id 5). Entering A and then C leaves the stack
        // at [1, 5]. The first back press pops 5 and shows A's children. The second pops 1, shows
        // the root and clears topItem. A third press falls through to the default back behaviour.
        if(parentsStack.empty().not()) {
            val id = parentsStack.pop()
            id?.let {
                findParentAndSwitch(it)
                // Clearing topItem at the root lets the next group tap record a new root group.
                if(parentsStack.empty()) {
                    topItem = null
                }
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Rebuilds the list that contains the group being left, so the user returns to that group's
     * own level.
     */
    private fun findParentAndSwitch(parentId: Long) {

        /*prepare list for recursive searching function*/
        var list = arrayListOf<ContactModel>()

        /*if a current listed item is the same as the one caused event then list toplevel items*/
        if(topItem != null && topItem!! == parentId) {
            // Leaving the root group itself: it sits among the root entries, so those are
            // searched.
            list = topItems
        } else {
            /*iterating on toplevel items*/
            val parent = topItems.find { item -> item.id == topItem }
            // The search covers the root group's direct children and, through recursion,
            // everything below them. If topItem is not among the root entries, the method returns
            // and the list stays as it is.
            parent?.let {
                list.addAll(it.subGroups)
                list.addAll(it.contacts)
            } ?: run {
                return
            }
        }

        /*search list and its children lists*/
        searchRecursively(list, parentId)

        /*render a found set to the listview*/
        adapter.setItems(items)
    }

    /**
     * Depth-first search. When a group (objType 0) with the wanted id is found, the whole list it
     * sits in becomes the displayed list.
     */
    private fun searchRecursively(contacts: ArrayList<ContactModel>, parentId: Long) {
        for(item in contacts) {
            if(item.id == parentId && item.objType == 0) {
                switchItemsByParent(contacts)
                return
            }
            /*prepare item's subgroup/contacts for search*/
            val local = arrayListOf<ContactModel>()
            local.addAll(item.subGroups)
            local.addAll(item.contacts)
            // Each entry's subgroups and contacts are combined into one list and searched the same
            // way, one level deeper.
            searchRecursively(local, parentId)
        }
    }

    /**
     * objType 0 marks an entry handled as a group. Other entries open the details dialog.
     */
    private fun processContact(index: Int) {
        /*set toplevel parent*/
        if(topItem == null) {
            // A null item at this position ends the tap with no action. A non-group tap at the
            // root leaves topItem null.
            adapter.getItem(index)?.let {
                if(it.objType == 0) {
                    topItem = it.id
                }
            } ?: run {
                return
            }
        }

        val item = adapter.getItem(index)
        item?.let {
            /*if item is a parent*/
            if(it.objType == 0) {
                // The id is pushed before switching, so the matching back press can find this
                // group again.
                parentsStack.push(it.id)
                switchItemsByParent(it)
            }
            else {
                displayContact(it)
            }
        }
    }

    private fun showSmsDialog(phoneNo: String) {
        try {
            val originalView = LayoutInflater.from(this).inflate(R.layout.layout_sms, null)
            val display: Display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // The dialog content is 100 px narrower than the screen width. Example: a 1080 px wide
            // display gives a minimum width of 980.
            val width = size.x - 100
            originalView.findViewById<LinearLayout>(R.id.parentSMSLayout).setMinimumWidth(width)
            val dialog = ContextHelper.getDefaultDialogBuilder(this).create()
            dialog.setView(originalView, 0, 0, 0, 0)
            originalView.findViewById<TextView>(R.id.layout_sms_ok_button).setOnClickListener {
                dialog.dismiss()
                // The dialog is dismissed first. The message text is read from the input field
                // when OK is tapped.
                sendSMS(phoneNo, originalView.findViewById<EditText>(R.id.layout_sms_text_input).text.toString())
            }
            originalView.findViewById<TextView>(R.id.layout_sms_cancel_button).setOnClickListener {
                dialog.dismiss()
            }
            dialog.setCancelable(true)
            dialog.show()
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("ContactsActivity.showSmsDialog error: ", e)
        }
    }

    private fun displayContact(itm: ContactModel) {
        // Declared lateinit because the click handlers refer to the dialog before builder.show()
        // assigns it at the end. The handlers can only run after that point.
        lateinit var contactDetailsDialog: AlertDialog
        val originalView = LayoutInflater.from(this).inflate(R.layout.layout_contact_details, null)
        val builder = ContextHelper.getDefaultDialogBuilder(this)
        builder.setView(originalView)

        originalView.findViewById<TextView>(R.id.layout_contact_details_name).text = itm.displayName

        // An empty number hides its row and divider. The label and number text are still set
        // either way.
        if(itm.phone != "") {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_phone_1_container).visibility = View.VISIBLE
            originalView.findViewById<View>(R.id.layout_contact_details_phone_1_divider).visibility = View.VISIBLE
        }
        else {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_phone_1_container).visibility = View.GONE
            originalView.findViewById<View>(R.id.layout_contact_details_phone_1_divider).visibility = View.GONE
        }
        originalView.findViewById<TextView>(R.id.layout_contact_details_phone_1_label).text = itm.phoneNote
        originalView.findViewById<TextView>(R.id.layout_contact_details_phone_1).text = itm.phone
        originalView.findViewById<TextView>(R.id.layout_contact_details_email_1).text = itm.email
        originalView.findViewById<ImageView>(R.id.layout_contact_details_phone_1_phone_button).setOnClickListener {
            contactDetailsDialog.dismiss()
            makeCall(itm.phone)
        }
        originalView.findViewById<ImageView>(R.id.layout_contact_details_phone_1_sms_button).setOnClickListener {
            contactDetailsDialog.dismiss()
            showSmsDialog(itm.phone)
        }
        if(itm.phone2 != "") {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_phone_2_container).visibility = View.VISIBLE
            originalView.findViewById<View>(R.id.layout_contact_details_phone_2_divider).visibility = View.VISIBLE
        }
        else {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_phone_2_container).visibility = View.GONE
            originalView.findViewById<View>(R.id.layout_contact_details_phone_2_divider).visibility = View.GONE
        }
        originalView.findViewById<TextView>(R.id.layout_contact_details_phone_2_label).text = itm.phone2Note
        originalView.findViewById<TextView>(R.id.layout_contact_details_phone_2).text = itm.phone2
        originalView.findViewById<TextView>(R.id.layout_contact_details_email_2).text = itm.email2
        originalView.findViewById<ImageView>(R.id.layout_contact_details_phone_2_phone_button).setOnClickListener {
            contactDetailsDialog.dismiss()
            makeCall(itm.phone2)
        }
        originalView.findViewById<ImageView>(R.id.layout_contact_details_phone_2_sms_button).setOnClickListener {
            contactDetailsDialog.dismiss()
            showSmsDialog(itm.phone2)
        }
        if(itm.phone3 != "") {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_phone_3_container).visibility = View.VISIBLE
            originalView.findViewById<View>(R.id.layout_contact_details_phone_3_divider).visibility = View.VISIBLE
        }
        else {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_phone_3_container).visibility = View.GONE
            originalView.findViewById<View>(R.id.layout_contact_details_phone_3_divider).visibility = View.GONE
        }
        originalView.findViewById<ImageView>(R.id.layout_contact_details_phone_3_phone_button).setOnClickListener {
            contactDetailsDialog.dismiss()
            makeCall(itm.phone3)
        }
        originalView.findViewById<ImageView>(R.id.layout_contact_details_phone_3_sms_button).setOnClickListener {
            contactDetailsDialog.dismiss()
            showSmsDialog(itm.phone3)
        }
        originalView.findViewById<TextView>(R.id.layout_contact_details_phone_3).text = itm.phone3
        originalView.findViewById<TextView>(R.id.layout_contact_details_phone_3_label).text = itm.phone3Note

        if(itm.email != "") {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_email_1_container).visibility = View.VISIBLE
            originalView.findViewById<View>(R.id.layout_contact_details_email_1_divider).visibility = View.VISIBLE
        }
        else {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_email_1_container).visibility = View.GONE
            originalView.findViewById<View>(R.id.layout_contact_details_email_1_divider).visibility = View.GONE
        }
        originalView.findViewById<LinearLayout>(R.id.layout_contact_details_email_1_container).setOnClickListener {
            contactDetailsDialog.dismiss()
            makeEmail(itm.email)
        }
        // Only the container is toggled for the second email. No divider is hidden or shown for
        // it.
        if(itm.email2 != "") {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_email_2_container).visibility = View.VISIBLE
        }
        else {
            originalView.findViewById<LinearLayout>(R.id.layout_contact_details_email_2_container).visibility = View.GONE
        }
        originalView.findViewById<LinearLayout>(R.id.layout_contact_details_email_2_container).setOnClickListener {
            contactDetailsDialog.dismiss()
            makeEmail(itm.email2)
        }
        contactDetailsDialog = builder.show()
    }

    /**
     * Example: a list whose first entry has parentId 7 sets parentId to 7. An empty list sets it
     * to -1 and shows an empty list.
     */
    private fun switchItemsByParent(item: ArrayList<ContactModel>) {

        val id = item.firstOrNull()
        parentId = id?.parentId ?: -1

        items.clear()
        items.addAll(item)

        // A new adapter is built on the refilled items instead of updating the existing one.
        adapter = ContactsAdapter(this)
        adapter.setItems(items)
        activity_contacts_list.adapter = adapter
    }

    private fun switchItemsByParent(itm: ContactModel) {
        // Entries that are not groups are ignored here, leaving the list and parentId unchanged.
        if(itm.objType == 0) {
            parentId = itm.id

            items.clear()
            items.addAll(itm.subGroups)
            items.addAll(itm.contacts)

            adapter = ContactsAdapter(this)
            adapter.setItems(items)
            activity_contacts_list.adapter = adapter
        }
    }
}
