package pro.dorlevia.pod.euvic.core.logic

import java.io.File
import java.io.FileOutputStream

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.activities.ActivityBase
import pro.dorlevia.pod.euvic.core.api.responseModels.FileResponse
import pro.dorlevia.pod.euvic.core.api.responseModels.FilesResponse
import pro.dorlevia.pod.euvic.core.database.fileTarget.FileOpen
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.models.GuidesModel
import pro.dorlevia.pod.euvic.core.models.converters.GuidesConverter
import pro.dorlevia.pod.euvic.core.services.SyncService
import pro.dorlevia.pod.euvic.core.database.items

class FilesLogic : LogicBase() {
    /**
     * Holder plus lazy gives one shared FilesLogic, created on first access to instance.
     */
    private object Holder { val INSTANCE = FilesLogic() }

    companion object {
        val instance: FilesLogic by lazy { Holder.INSTANCE }
        @JvmName("instanceOf")
        fun getInstance() = instance
    }

    fun downloadGuides() {
        val response = AppMain.api.downloadGuides(sessionLogic.user.userId, 0L)
        if(response != null){
            processGuides(response)
        }
        // Cleared even when the response is null, so a failed download does not leave the sync
        // flagged as running.
        SyncService.syncGuidesInProgress = false
    }
    fun getGuidesByParent(parent: Long): ArrayList<GuidesModel> {
        val result = ArrayList<GuidesModel>()
        val tmp = ArrayList<GuidesModel>()
        for(f in AppMain.instance.guidesDb.items){
            if(f.parentFileId == parent){
                tmp.add(f)
            }
        }
        // folders first
        result.addAll(tmp.sortedByDescending { it.isFolder })
        return result
    }
    private fun processGuides(r: FilesResponse){
        try{
            SyncService.syncGuidesInProgress = false

            // Full replace: every stored guide is removed first, then the converted response is
            // added.
            AppMain.instance.guidesDb.removeRange(AppMain.instance.guidesDb.items.toTypedArray())
            AppMain.instance.guidesDb.addRange(GuidesConverter.convert(r).toTypedArray())
        }catch (ex: Throwable){
            AppMain.instance.logger.exception("processGuides err", ex)
        }
    }

    fun downloadFile(file: GuidesModel, activity: ActivityBase){
        AppMain.api
            .downloadFile(instance.sessionLogic.user.userId, file.storeFileId, 0, file.sid)
            .subscribe({ result ->
                run {
                    processFile(activity, result, file)
                }
            }, { ex ->
                AppMain.instance.logger.exception("FilesLogic.downloadFile error: ", ex)
                activity.showErrorDialog(activity.getString(R.string.attention), activity.getString(R.string.error), { it.dismiss() })
            })
    }
    private fun processFile(activity: ActivityBase, r: FileResponse, file: GuidesModel) {
        try {
            val fullPath = TargetBase.guideFilesExternalDirectory + "/" + r.fileName
            // Rejects names that resolve outside the guide directory, e.g. "../x.pdf", before
            // anything is saved or written.
            if (!isInsideDirectory(TargetBase.guideFilesExternalDirectory, fullPath))
                throw IllegalArgumentException("Invalid file name: " + r.fileName)

            val bytes = android.util.Base64.decode(r.blob, android.util.Base64.DEFAULT)
            val dir = File(TargetBase.guideFilesExternalDirectory)
            if (!dir.exists())
                dir.mkdirs()
            FileOutputStream(fullPath).use { fos ->
                fos.write(bytes)
            }

            file.fileName = fullPath
            file.type = r.type

            // Both the passed model and the stored row get the new path, since they may be
            // different objects.
            val dbItem = AppMain.instance.guidesDb.items.firstOrNull { it.id == file.id }
            if(dbItem != null){
                dbItem.fileName = fullPath
                AppMain.instance.guidesDb.save(dbItem)
            }
            FileOpen.openFile(activity, File(fullPath))
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("FilesLogic.processFile error: ", ex)

            // Any failure, including a rejected name or a failed write, ends in the same generic
            // dialog.
            activity.showErrorDialog(activity.getString(R.string.attention), activity.getString(R.string.error), { it.dismiss() })
        }
    }

    private fun isInsideDirectory(base: String, path: String): Boolean {
        val baseDir = File(base + "/").canonicalFile
        val target = File(path).canonicalFile
        // The separator is added so base "/a/guides" does not match "/a/guides2/x.pdf".
        val prefix = if (baseDir.path.endsWith(File.separator)) baseDir.path else baseDir.path + File.separator
        // The length check rejects a path that resolves to the base directory itself.
        return target.path.startsWith(prefix) && target.path.length > prefix.length
    }
}
