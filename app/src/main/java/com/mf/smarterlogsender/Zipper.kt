package com.mf.smarterlogsender

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

private const val LOG_PART = "logs_part_"
private const val EXTENSION = ".zip"
private const val BUFFER = 2048

/**
 * Starts a new numbered part when the estimated size would reach maxSafeSize. With
 * isToSendCompression false, the first part is written to zippedFilesDirectory as a file path.
 */
fun List<File>.compress(
    zippedFilesDirectory: String,
    maxSafeSize: Long,
    isToSendCompression: Boolean = true
) {
    var partNumber = 1

    fun buildZipName(): String {
        return if (isToSendCompression) "$zippedFilesDirectory/${LOG_PART}${partNumber}${EXTENSION}"
        else "${zippedFilesDirectory.removeSuffix(EXTENSION)}_part${partNumber}${EXTENSION}"
    }

    var file = if (isToSendCompression) buildZipName() else zippedFilesDirectory
    var dest = FileOutputStream(file)
    var out = ZipOutputStream(BufferedOutputStream(dest))
    try {
        forEach {
            // Only bytes already flushed to disk are counted, so the size is an estimate.
            val zipFile = File(file)

            // We account the size of the new file we are trying to zip
            val fileSizeWhenCompressed = zipFile.length() + getCompressedSize(it.length(), it.extension)
            if (fileSizeWhenCompressed >= maxSafeSize) {
                // If the new zip file size is over the max safe size, we go to the next part of the zip
                // And before that we close the current zip file and the data stream
                partNumber++
                file = buildZipName()

                // The zip stream must close first so its central directory is flushed into dest.
                out.close()
                dest.close()

                // Then we create a new zip file and a new data stream
                dest = FileOutputStream(file)
                out = ZipOutputStream(BufferedOutputStream(dest))
            }
            doWork(it.absolutePath, out)
        }
    } catch (e: Exception) {
        // A file that cannot be added stops the compression, the parts written so far are kept
    } finally {
        out.close()
        dest.close()
    }
}

/**
 * Assumed compression ratios: a 1,400,000-byte .log counts as 100,000, while a zip file counts in
 * full.
 */
fun getCompressedSize(length: Long, extension: String): Long {
    val value = when (extension) {
        "zip" -> 1
        "log" -> 14
        else -> 8
    }
    return length / value
}

@Throws(IOException::class)
private fun doWork(file: String, out: ZipOutputStream) {
    val origin: BufferedInputStream
    // Opening the file outside the try lets a missing file end the whole compression.
    val fi = FileInputStream(file)
    origin = BufferedInputStream(fi)
    try {
        val lastSeparatorPosition = file.lastIndexOf("/")
        val filename = file.substring(lastSeparatorPosition + 1)
        val entry = ZipEntry(filename)
        out.putNextEntry(entry)
        origin.copyTo(out, BUFFER)
    } catch (e: Throwable) {
        // Failures while copying a single file are ignored
    }
    origin.close()
    fi.close()
    out.closeEntry()
}
