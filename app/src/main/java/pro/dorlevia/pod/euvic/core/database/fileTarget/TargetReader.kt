/*
 * Loads the JSON file "<dbExternalDirectory>/<dbName>.json" and parses it with Gson into the list
 * type given by the token. The file is created first when dbExist reports that it is missing. Any
 * read or parse failure, out-of-memory included, ends in an empty list.
 */
package pro.dorlevia.pod.euvic.core.database.fileTarget

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase

class TargetReader<T>(dbName: String) : TargetBase() {
    var dbPath = ""

    init {
        if (!dbExist(dbName))
            createDb(dbName)

        dbPath = "$dbExternalDirectory/$dbName.json"
    }

    internal fun loadDataBase(token: TypeToken<ArrayList<T>>): ArrayList<T> {
        try {
            val data = readFromFile()
            // readFromFile returns "" both for an empty file and for a failed read, and both cases
            // skip parsing.
            if (data == "") return ArrayList()
            return Gson().fromJson(data, token.type)
        } catch (e: OutOfMemoryError) {
            System.gc()
        } catch (e: Throwable) {
            // unreadable or invalid data: fall back to an empty list
        }

        return ArrayList()
    }

    private fun readFromFile(): String {
        try {
            val file = File(dbPath)
            return file.readText()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return ""
    }
}
