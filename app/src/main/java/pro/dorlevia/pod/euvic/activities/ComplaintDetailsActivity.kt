/*
 * Shows the complaint details for the selected pack in a list. The save button continues to
 * PalletsActivity. onCreate installs ComplaintDocumentLogic as the current document logic in
 * AppLogic, attaches the adapter, and then sizes the list from its items.
 */
package pro.dorlevia.pod.euvic.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.ComplaintDetailsAdapter
import pro.dorlevia.pod.euvic.core.helpers.UiHelper
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.ComplaintDocumentLogic
import pro.dorlevia.pod.euvic.core.logic.documentsLogic.IDocumentLogic

class ComplaintDetailsActivity : ActivityBase() {
    /**
     * Created on first access, which is in onCreate after the layout is set.
     */
    val adapter: ComplaintDetailsAdapter by lazy { ComplaintDetailsAdapter(this) }

    override fun getDocumentLogic(): IDocumentLogic {
        return ComplaintDocumentLogic()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complaint_details)
        this.onCreated()

        this.title = getString(R.string.complaints_preview)
        // Registered before the list is built, so the shared AppLogic points at complaint document
        // handling while this screen is open.
        AppLogic.instance.currentDocumentLogic = getDocumentLogic()
        findViewById<ListView>(R.id.activity_complaint_details_list).adapter =
            adapter
        // Must run after the adapter is attached, because the height is computed from the
        // adapter's items.
        UiHelper.stListViewHeightBasedOnItems(findViewById(R.id.activity_complaint_details_list))

        findViewById<TextView>(R.id.activity_complaint_details_pack_number).text =
            AppLogic.instance.selectedPack?.packNumber ?: ""
        // The complaint number is hidden; only the pack number is shown.
        findViewById<TextView>(R.id.activity_complaint_details_complaint_number).visibility =
            View.GONE

        findViewById<Button>(R.id.activity_complaint_details_save_button)
            .setOnClickListener {
                switchScreen(PalletsActivity::class.java)
            }
    }
}
