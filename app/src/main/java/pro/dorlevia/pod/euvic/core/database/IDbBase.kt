/*
 * Declares the contract shared by DbBase-backed stores of HawkModel items; the items extension
 * property simply forwards to getItems.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.HawkModel

interface IDbBase<T : HawkModel> {
    fun count(): Int
    fun getItems(): List<T>

    fun add(item: T)
    fun remove(item: T)
    fun save(item: T)
    fun clear()

    fun addRange(items: Array<T>)
    fun removeRange(items: Array<T>)

    fun getByKey(key: String): T?
    fun removeFromCache(item: T)
}

val <T : HawkModel> IDbBase<T>.items: List<T>
    get() = getItems()
