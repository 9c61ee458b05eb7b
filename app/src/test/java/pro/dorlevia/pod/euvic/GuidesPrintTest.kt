package pro.dorlevia.pod.euvic

import android.app.AlarmManager
import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.dorlevia.pod.euvic.activities.GuidesActivity
import pro.dorlevia.pod.euvic.activities.PalletsActivity
import pro.dorlevia.pod.euvic.activities.TasksActivity
import pro.dorlevia.pod.euvic.adapters.GuidesAdapter
import pro.dorlevia.pod.euvic.core.database.items
import pro.dorlevia.pod.euvic.core.logic.AppLogic
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.dialogs.multiPrinterDialog.DocumentPrinterDialog
import pro.dorlevia.pod.euvic.dialogs.singlePrinterDialog.SinglePrintDialog
import java.io.File

class GuidesPrintTest : PlanFixture() {

    /** Taps the guide named [name] on the list. */
    private fun tapGuide(list: ListView, name: String) {
        val adapter = list.adapter as GuidesAdapter
        val position = (0 until adapter.count).first { adapter.getItem(it)?.name == name }
        list.performItemClick(null, position, adapter.getItemId(position))
    }

    /** The print dialog of type [T] the screen shows, once it is up. */
    private inline fun <reified T : DialogFragment> printDialog(pallets: PalletsActivity): T {
        var dialog: T? = null
        waitUntil {
            dialog = pallets.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
            dialog != null
        }
        return dialog!!
    }

    private fun text(dialog: DialogFragment, id: Int) = dialog.requireView().findViewById<TextView>(id)

    /** J51: the guides synced from /files, a folder opened, a file downloaded into the guides folder and opened, a link opened. */
    @Test
    fun guideFileDownloadedAndLinkOpened() {
        val main = mainMenu()
        fireAlarm(SyncService::class.java)
        waitUntil { AppMain.instance.guidesDb.items.isNotEmpty() }
        main.findViewById<View>(R.id.activity_main_guides_icon).performClick()
        val guides = start<GuidesActivity>(nextStarted(main))
        val list = guides.findViewById<ListView>(R.id.activity_guides_list)
        assertEquals(1, list.adapter.count)
        tapGuide(list, "Instrukcje")
        assertEquals(2, list.adapter.count)

        tapGuide(list, "instrukcja_kierowcy.txt")
        confirm(guides.getString(R.string.download_file_confirmation))
        var opened: Intent? = null
        waitUntil {
            opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            opened != null
        }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        assertEquals("text/plain", opened!!.type)
        val file = File(TargetBase.guideFilesExternalDirectory, "instrukcja_kierowcy.txt")
        assertEquals(true, file.readText().startsWith("Instrukcja dla kierowcy"))

        tapGuide(list, "Zasady BHP")
        val link = shadowOf(guides).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.example.com/bhp", link.dataString)
    }

    /**
     * J52 (and J34's print entry): the pack menu at a delivery while the pickup runs prints the pack's label; a
     * printer that isn't the stand-in's is refused, the known one's barcode is taken, the job is sent and its state
     * polled until the stand-in reports it printed.
     */
    @Test
    fun packLabelPrintedOnScannedPrinter() {
        val pickup = pickupAfterGate()
        type(pickup.get(), "PCK000001")
        waitUntil { queued("PACKAGE_STATUS") == 1 }
        pickup.get().onBackPressed()
        val delivery = openTask(next<TasksActivity>(pickup), 7002)
        longTap(delivery.get(), "PCK000001").findViewById<View>(R.id.layout_context_print_pack_print).performClick()
        val dialog = printDialog<SinglePrintDialog>(delivery.get())

        type(delivery.get(), "PRN-KRK-09")
        waitUntil { text(dialog, R.id.printing_dialog_err).visibility == View.VISIBLE }
        type(delivery.get(), "PRN-WAW-01")
        waitUntil { text(dialog, R.id.printing_dialog_scanned_text).text == "PRN-WAW-01" }
        assertEquals(View.INVISIBLE, text(dialog, R.id.printing_dialog_err).visibility)
        dialog.requireView().findViewById<View>(R.id.printing_dialog_positive_button).performClick()
        waitUntil { text(dialog, R.id.printing_dialog_result_first_result)?.text == "OK" }

        val job = server.store().printJobs().single()
        assertEquals(1L, job.deviceId())
        assertEquals("PCK000001", job.packNumber())
        assertEquals(9002L, job.taskId())
        assertEquals(1, job.status())
    }

    /** J53: all packs of the pickup loaded, its end prints the national waybill and the loading order in two steps. */
    @Test
    fun pickupEndPrintsTwoDocuments() {
        val pallets = pickupAfterGate()
        for (pack in listOf("PCK000001", "PCK000002", "PCK000003")) {
            type(pallets.get(), pack)
            // PCK000003 goes to an address with documents to bring back: the driver confirms they are loaded.
            if (pack == "PCK000003") confirm(pallets.get().getString(R.string.check_returning_documents))
            waitUntil { AppLogic.instance.selectedPlan!!.packs.first { it.packNumber == pack }.loaded == 1 }
        }
        confirm(pallets.get().getString(R.string.end_of_loading_confirmation))
        val dialog = printDialog<DocumentPrinterDialog>(pallets.get())
        dialog.requireView().findViewById<View>(R.id.document_priner_dialog_positive_button).performClick()
        waitUntil { text(dialog, R.id.document_priner_dialog_question)?.text == pallets.get().getString(R.string.print_summary_waybill_question) }
        dialog.requireView().findViewById<View>(R.id.document_priner_dialog_positive_button).performClick()
        waitUntil { dialog.requireView().findViewById<View>(R.id.printing_dialog_positive_button) != null }
        type(pallets.get(), "PRN-WAW-02")
        waitUntil { text(dialog, R.id.printing_dialog_scanned_text).text == "PRN-WAW-02" }
        dialog.requireView().findViewById<View>(R.id.printing_dialog_positive_button).performClick()
        waitUntil(20000) {
            text(dialog, R.id.printing_dialog_result_first_result)?.text == "OK" &&
                text(dialog, R.id.printing_dialog_result_second_result)?.text == "OK"
        }
        assertEquals(setOf("NationalWaybill", "TransportOrderLoading"),
            server.store().printJobs().map { it.documentType() }.toSet())
        assertEquals(true, server.store().printJobs().all { it.deviceId() == 2L && it.taskId() == 9001L })

        dialog.requireView().findViewById<View>(R.id.printing_result_dialog_positive_button).performClick()
        sendStatuses { listOf(9001L, 9003L).all { server.store().shipment(it)?.get("Status")?.asInt == 6 } }
    }
}
