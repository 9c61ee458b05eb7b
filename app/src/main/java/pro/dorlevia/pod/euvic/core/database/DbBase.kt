/*
 * Persists HawkModel items in Hawk storage: each item under its objectId, and the id list under
 * dbName plus "keys", e.g. "deviceDbkeys". The id list is read once at construction and rewritten
 * after each change; the item cache fills from storage on the first add, addRange or getItems.
 * Mutating methods except removeFromCache are synchronized on the instance.
 */
package pro.dorlevia.pod.euvic.core.database

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.models.HawkModel

open class DbBase<T : HawkModel>(private val dbName: String, private val token: TypeToken<ArrayList<T>>) : IDbBase<T> {

    /**
     * Ids of stored items; count returns its size, not the cache size.
     */
    private val hawkKeys = getKeysCollection()
    /**
     * Null until getCache creates it; empty is read as not yet loaded.
     */
    private var _cache: ArrayList<T>? = null

    override fun count(): Int{
        return hawkKeys.size
    }

    protected fun getCache(): ArrayList<T> {
        if(_cache == null){
            _cache = arrayListOf()
        }
        return _cache!!
    }

    private fun getKeys(): List<String> {
        return hawkKeys.toList()
    }

    private fun getKeysCollection(): ArrayList<String>{
        return Hawk.get(createDbKeyName(), ArrayList<String>()) ?: ArrayList<String>()
    }

    /**
     * Adds a new id to the key list and writes the key list at once.
     */
    @Synchronized
    override fun save(item: T) {
        // The cache gets the item only if already populated; an empty cache loads it from storage
        // later. The item is written even when its id is already listed.
        if(!getKeys().contains(item.objectId)){
            hawkKeys.add(item.objectId)
            if (_cache?.any() == true) _cache?.add(item)
            Hawk.put(createDbKeyName(), hawkKeys)
        }

        Hawk.put(item.objectId, item)
    }

    private fun createDbKeyName(): String {
        return "${dbName}keys"
    }

    @Synchronized
    override fun add(item: T) {
        Log.i("SA", "Add new item to db: $item")
        loadCacheIfEmpty()
        // Drops cached entries with the same id, ignoring case, so re-adding replaces instead of
        // duplicating.
        removeFromCache(item)
        getCache().add(item)

        // Ids change only after the item write succeeds; a failed write is just logged.
        if (Hawk.put(item.objectId, item)){
            // reload the persisted key list if the in-memory one is empty
            if(hawkKeys.isEmpty()){
                hawkKeys.addAll(getKeysCollection())
            }

            // Example: ids [a, b] plus item c persist [a, b, c]; adding b again returns here.
            if (hawkKeys.contains(item.objectId)) {
                return
            }

            hawkKeys.add(item.objectId)
            Hawk.put(createDbKeyName(), hawkKeys)
        }
        else {
            AppMain.instance.logger.warn("[HAWK DB] @add failed for item: $item")
        }
    }

    @Synchronized
    override fun remove(item: T) {
        item.deleted = true
        Hawk.put(item.objectId, item) // set deleted flag = true
        Hawk.delete(item.objectId)
        hawkKeys.remove(item.objectId)
        Hawk.put(createDbKeyName(), hawkKeys)

        removeFromCache(item)
    }

    @Synchronized
    override fun removeRange(items: Array<T>) {
        for (item in items) {
            item.deleted = true
            Hawk.put(item.objectId, item)
            Hawk.delete(item.objectId)
            hawkKeys.remove(item.objectId)
            removeFromCache(item)
        }

        Hawk.put(createDbKeyName(), hawkKeys)
    }

    override fun removeFromCache(item: T){
        // Copies the matches first so the cache is not modified while being filtered.
        _cache?.filter { x -> x.objectId.equals(item.objectId, true) }?.toList()?.forEach { y -> _cache?.remove(y) }
    }

    @Synchronized
    override fun clear() {
        // Deletes every stored item, persists an empty id list, then empties the cache.
        for ( key in hawkKeys ) {
            Hawk.delete(key)
        }
        hawkKeys.clear()
        Hawk.put(createDbKeyName(), hawkKeys)
        getCache().clear()
    }

    @Synchronized
    override fun addRange(items: Array<T>) {
        try {
            loadCacheIfEmpty()
            for ( item in items ) {
                // Only unlisted ids go into the cache; every item is written, and ids are saved
                // once after the loop.
                if(!hawkKeys.contains(item.objectId)){
                    hawkKeys.add(item.objectId)
                    getCache().add(item)
                }

                if (!Hawk.put(item.objectId, item)){
                    AppMain.instance.logger.warn("[HAWK DB] @addRange failed for item: $item")
                }
            }
            if (!Hawk.put(createDbKeyName(), hawkKeys)){
                AppMain.instance.logger.warn("[HAWK DB] @addRange failed for keys: ${hawkKeys.joinToString()}")
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("[HAWK DB] err in addAll", ex)
        }
    }

    @Synchronized
    override fun getByKey(key: String): T? {
        // Reads straight from storage, bypassing cache and id list.
        return Hawk.get(key)
    }

    private fun getItemsFromDb(): ArrayList<T>{
        val items = arrayListOf<T?>()
        try {
            val keys = getKeys()
            keys.forEach { x: String ->
                if(Hawk.contains(x)){
                    val item: T? = Hawk.get(x)
                    items.add(item)
                }
            }
        } catch (ex: Throwable) {
            AppMain.instance.logger.exception("[HAWK DB] err", ex)
        }
        // Drops null values and items marked deleted.
        return  try {ArrayList(items.filterNotNull().filter { !it.deleted })} catch (ex: Throwable) { ArrayList()}
    }

    @Synchronized
    override fun getItems(): List<T> {
        // Callers get a copy.
        loadCacheIfEmpty()
        return getCache().toList()
    }

    // Loads from storage only when the cache is empty.
    private fun loadCacheIfEmpty() {
        // Since empty means unloaded, a store with no items re-reads storage each call.
        if(getCache().any() == false) {
            Log.i("SA", "empty cache : ${dbName} | cached : ${getCache().size} keys: ${hawkKeys.size} | START")
            val data = getItemsFromDb()
            getCache().addAll(data)
            Log.i("SA", "empty cache : ${dbName} | cached : ${data.size} keys: ${hawkKeys.size} | DONE")
        }
    }
}
