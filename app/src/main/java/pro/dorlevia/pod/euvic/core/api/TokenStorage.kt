/*
 * Key-value store contract that TokenManager uses to save, read and clear token strings.
 */
package pro.dorlevia.pod.euvic.core.api

interface TokenStorage {
    fun saveToken(key: String, value: String)
    fun getToken(key: String): String
    fun clearToken(key: String)
}
