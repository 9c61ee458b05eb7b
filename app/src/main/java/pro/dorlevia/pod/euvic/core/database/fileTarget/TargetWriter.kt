/*
 * Persists a db's records as JSON to "<dir>/<dbName>.json". The dir is overridePath unless that is
 * blank, in which case it is dbExternalDirectory. save snapshots the list and rewrites the whole
 * file on an RxJava io thread. append adds raw text to the end of the file. Failures are logged or
 * printed, never thrown to the caller.
 */
package pro.dorlevia.pod.euvic.core.database.fileTarget

import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.util.concurrent.TimeUnit

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase

class TargetWriter<T>(dbName: String, overridePath: String) : TargetBase() {
    var dbPath = ""

    init {
        if (!dbExist(dbName))
            createDb(dbName)

        if (overridePath.isBlank())
            dbPath = "$dbExternalDirectory/$dbName.json"
        else
            dbPath = "$overridePath/$dbName.json"
    }

    /**
     * This lock covers only the copy and the subscription. The write runs later on an io thread,
     * where saveToFile's own lock on the same instance keeps writes from overlapping.
     */
    @Synchronized
    fun save(items: ArrayList<T>) {
        // The copy keeps later changes the caller makes to items out of the background write.
        val snapshot = ArrayList<T>(items)
        Observable.fromCallable { saveToFile(snapshot) }
            .subscribeOn(Schedulers.io())
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribe(
                {},
                { AppMain.instance.logger.exception("TargetWriter.save error: ",it) })
    }

    @Synchronized
    private fun saveToFile(items: ArrayList<T>) {
        try {
            // Serializing against the Object type makes Gson use each element's runtime class.
            val data = Gson().toJson(items, SaveToFileTypeToken().type)
            writeToFile(data)
        } catch (e: Throwable) {
            AppMain.instance.logger.exception("TargetWriter.saveToFile error: ",e)
        }
    }

    fun append(data: String) {
        try {
            // Kotlin's appendText uses UTF-8 by default.
            File(dbPath).appendText(data)
        } catch (e: OutOfMemoryError) {
            System.gc()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun writeToFile(data: String) {
        try {
            val file = File(dbPath)
            // Opening without append truncates the file, so each save replaces all of its content.
            val f = FileOutputStream(file)
            val pw = PrintWriter(f)
            pw.write(data)
            pw.flush()
            pw.close()
            f.close()
        } catch (e: OutOfMemoryError) {
            System.gc()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
