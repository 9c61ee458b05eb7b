package pro.dorlevia.pod.euvic.core.database.fileTarget

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import java.io.File
import java.util.Locale

class FileOpen {
    companion object {
        fun openFile(context: Context, url: File) {
            // FileProvider throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority.
            val uri =
                FileProvider.getUriForFile(context, "pro.dorlevia.pod.euvic.provider", url)
            // The whole path is lowercased and searched, directory names included, so
            // "/x/my.docs/a.bin" matches ".doc" and opens as msword.
            val urlString = url.toString().lowercase(Locale.getDefault())
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            when {
                // ".docx" already contains ".doc", so the first test decides this branch. The same
                // holds for ".pptx" and ".xlsx".
                urlString.contains(".doc") || urlString.contains(".docx") ->
                    intent.setDataAndType(uri, "application/msword")
                urlString.contains(".pdf") ->
                    intent.setDataAndType(uri, "application/pdf")
                urlString.contains(".ppt") || urlString.contains(".pptx") ->
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
                urlString.contains(".xls") || urlString.contains(".xlsx") ->
                    intent.setDataAndType(uri, "application/vnd.ms-excel")
                urlString.contains(".zip") ->
                    intent.setDataAndType(uri, "application/zip")
                urlString.contains(".rar") ->
                    intent.setDataAndType(uri, "application/x-rar-compressed")
                urlString.contains(".rtf") ->
                    intent.setDataAndType(uri, "application/rtf")
                urlString.contains(".wav") || urlString.contains(".mp3") ->
                    intent.setDataAndType(uri, "audio/x-wav")
                urlString.contains(".gif") ->
                    intent.setDataAndType(uri, "image/gif")
                urlString.contains(".jpg") || urlString.contains(".jpeg") || urlString.contains(
                    ".png"
                ) -> intent.setDataAndType(uri, "image/jpeg")
                urlString.contains(".txt") ->
                    intent.setDataAndType(uri, "text/plain")
                urlString.contains(".3gp") || urlString.contains(".mpg") || urlString.contains(
                    ".mpeg"
                ) || urlString.contains(".mpe") || urlString.contains(".mp4") || urlString.contains(
                    ".avi"
                ) -> intent.setDataAndType(uri, "video/*")
                else -> intent.setDataAndType(uri, "*/*")
            }
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Throws ActivityNotFoundException when no installed app handles the URI and type.
            context.startActivity(intent)
        }
    }
}
