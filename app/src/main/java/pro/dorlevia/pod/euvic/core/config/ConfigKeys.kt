/*
 * Keeps the app's key/value settings in an in-memory list that mirrors the ConfigDb table. On
 * construction it adds any missing defaults to the database and loads the stored rows. The getters
 * look a key up in that list and fall back to -1, 0 or "" when it is absent. setValue and
 * reloadConfig change the list and then rewrite the whole table.
 */
package pro.dorlevia.pod.euvic.core.config

import pro.dorlevia.pod.euvic.core.api.responseModels.SettingsRow
import pro.dorlevia.pod.euvic.core.database.ConfigDb
import pro.dorlevia.pod.euvic.core.models.ConfigModel

/** This class is responsible for loading and distributing [ConfigModel] values */
class ConfigKeys {

    private val defaults: ArrayList<ConfigModel> = arrayListOf()
    val configDb = ConfigDb()

    init {
        val newValues = generateDefaultConfig()
        val storedValues = configDb.getItems()
        // Missing defaults are added only when the table holds fewer rows than the five defaults;
        // the list is then reread so it holds the stored and added rows together.
        if (storedValues.size < newValues.size) { //complete the list before going any further
            newValues.forEach {
                if (!storedValues.any { v -> v.key == it.key }) {
                    configDb.add(it)
                }
            }
            defaults.addAll(configDb.getItems())
        } else {
            defaults.clear()
            defaults.addAll(storedValues)
        }
    }

    private fun generateDefaultConfig(): ArrayList<ConfigModel> {
        return arrayListOf(
            ConfigModel().apply {
                key = DELIVERY_INTERVAL
                value = "120"
            },
            ConfigModel().apply {
                key = SYNC_STATUS_INTERVAL
                value = "60"
            },
            ConfigModel().apply {
                key = UPLOAD_FILES_INTERVAL
                value = "120"
            },
            ConfigModel().apply {
                key = DEBUG_MODE
                value = "-1"
            },
            ConfigModel().apply {
                key = LOCATION_INTERVAL
                value = "300"
            },
        )
    }

    fun isDebugMode(): Boolean {
        // The default "-1" means off; a missing or non-numeric value reads as 0 and so counts as
        // on.
        val debugModePositive = getInt(DEBUG_MODE)
        return debugModePositive != -1
    }

    fun getLong(key: String): Long {
        val value = defaults.firstOrNull { it.key == key }?.value

        // A missing key gives -1; a non-numeric value is not caught here and throws.
        return value?.toLong() ?: -1
    }

    fun getInt(key: String): Int {
        return try {
            val value = defaults.firstOrNull { it.key == key }?.value

            // A missing key and a non-numeric value both give 0.
            value?.toInt() ?: 0
        } catch (t: Throwable) {
            0
        }
    }

    fun getStr(key: String): String {
        val value = defaults.firstOrNull { it.key == key }?.value

        return value ?: ""
    }

    fun setValue(obj: ConfigModel) {
        // An unknown key changes nothing, but the table is still rewritten.
        defaults.firstOrNull { it.key == obj.key }?.value = obj.value
        saveConfig()
    }

    fun reloadConfig(objects: List<SettingsRow>) {
        objects.forEach { row ->
            val config = defaults.firstOrNull {
                it.key == row.key
            }
            // Server rows with unknown keys are appended, so the list can grow beyond the
            // defaults.
            if (config == null) {
                val cnf = ConfigModel()
                cnf.value = row.value
                cnf.key = row.key
                defaults.add(cnf)
            } else {
                config.value = row.value
            }
        }

        saveConfig()
    }

    private fun saveConfig() {
        // The table is cleared and refilled, so afterwards it matches the list exactly.
        configDb.clear()
        configDb.addRange(defaults.toTypedArray())
    }

}
