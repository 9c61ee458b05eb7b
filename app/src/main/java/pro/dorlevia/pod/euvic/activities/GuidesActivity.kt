/*
 * Shows guide entries one tree level at a time, starting from the root entries whose parent id is
 * 0. Tapping a folder shows its children, a link opens through a view intent, and a file opens if
 * it exists on disk or is offered for download. Back climbs one level and leaves the screen at the
 * root. onResume rebuilds the adapter and attaches the click handler, and onPause detaches it.
 */
package pro.dorlevia.pod.euvic.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle

import java.io.File

import kotlinx.android.synthetic.main.activity_guides.*

import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.adapters.GuidesAdapter
import pro.dorlevia.pod.euvic.core.database.fileTarget.FileOpen
import pro.dorlevia.pod.euvic.core.helpers.DeviceHelper
import pro.dorlevia.pod.euvic.core.logic.FilesLogic
import pro.dorlevia.pod.euvic.core.models.GuidesModel

class GuidesActivity : ActivityBase() {

    /**
     * Replaced by loadAdapter on every level change and first set in onResume, which the back and
     * click handlers rely on.
     */
    lateinit var adapter: GuidesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guides)

        onCreated()

        val title = getString(R.string.main_guides)
        setTitle(title)
    }

    override fun onBackPressed() {
        // An empty list has no parent level to climb to, so back leaves the screen.
        if (adapter.count == 0) {
            super.onBackPressed()
            return
        }
        val item = adapter.getItem(0) ?: return
        val currentId = item.parentFileId
        if (currentId.toInt() == 0) {
            super.onBackPressed()
            return
        }

        // The rows shown share one parentFileId, so the level above is the sibling list that holds
        // the entry with that id, found by searching from the root. If nothing matches, an empty
        // list is shown and the next back press leaves the screen.
        val data = searchRecursively(currentId, FilesLogic.getInstance().getGuidesByParent(0L))
        loadAdapter(data)
    }

    /**
     * Depth-first search that returns the whole list holding the entry whose id equals parentId,
     * descending into each entry's children. For example, with parentId 7 it returns the list
     * where entry 7 sits. Each visited entry triggers a children query.
     */
    private fun searchRecursively(parentId: Long, data: ArrayList<GuidesModel>): ArrayList<GuidesModel> {
        for (item in data) {
            if (item.id == parentId) {
                return data
            }
            val result = searchRecursively(parentId, FilesLogic.getInstance().getGuidesByParent(item.id))
            if (result.isNotEmpty()) {
                return result
            }
        }
        return ArrayList()
    }

    private fun processItemClick(position: Int) {
        val item = adapter.getItem(position) ?: return

        if (item.isFolder) {
            val childs = FilesLogic.getInstance().getGuidesByParent(item.id)
            if (childs.isNotEmpty()) {
                loadAdapter(FilesLogic.getInstance().getGuidesByParent(item.id))
            } else {
                showInfoDialog(getString(R.string.attention), getString(R.string.empty_folder)) { it.dismiss() }
            }
        } else if (item.isLink) {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(item.linkUrl)
            intent.data = if (item.linkUrl.startsWith("http://") || item.linkUrl.startsWith("https://"))
                uri else Uri.parse("http://" + item.linkUrl)
            startActivity(intent)
        } else {
            var fileName = item.fileName
            if (DeviceHelper.apiLevel >= Build.VERSION_CODES.N) {
                fileName = item.fileName.replace("file://", "content://")
            }
            val fileToSend = File(fileName)
            if (fileToSend.exists()) {
                FileOpen.openFile(this, fileToSend)
            } else {
                showQuestionDialog(getString(R.string.attention), "${getString(R.string.download_file_confirmation)} ${item.name}", { it.dismiss(); FilesLogic.getInstance().downloadFile(item, this) }, { it.dismiss() })
            }
        }
    }

    private fun loadAdapter(data: ArrayList<GuidesModel>) {
        adapter = GuidesAdapter(this, data)
        activity_guides_list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        loadAdapter(ArrayList())

        activity_guides_list.setOnItemClickListener { _, _, position, _ -> processItemClick(position) }

        adapter.setItems(FilesLogic.getInstance().getGuidesByParent(0L))
    }

    override fun onPause() {
        super.onPause()

        activity_guides_list.onItemClickListener = null
    }
}
