/*
 * Stores string tokens under keys chosen by the caller in an encrypted SharedPreferences file, as
 * the TokenStorage implementation.
 */
package pro.dorlevia.pod.euvic.core.api

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import pro.dorlevia.pod.euvic.extensions.emptyString

class EncryptedTokenStorage(context: Context): TokenStorage {
  /**
   * Keys are encrypted with AES256-SIV and values with AES256-GCM, using a master key that is
   * created on first use.
   */
  private val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
    "Rohlig POD",
    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
    context,
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
  )

  override fun getToken(key: String): String {
    // A missing key yields emptyString() rather than null.
    return sharedPreferences.getString(key, null) ?: emptyString()
  }

  override fun saveToken(key: String, value: String) {
    // commit() writes synchronously and blocks the calling thread until the value is stored.
    sharedPreferences.edit().putString(key, value).commit()
  }

  override fun clearToken(key: String) {
    sharedPreferences.edit().remove(key).commit()
  }
}
