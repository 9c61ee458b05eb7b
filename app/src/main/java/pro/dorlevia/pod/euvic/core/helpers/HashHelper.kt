/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns 64 lowercase hex characters.
 */
package pro.dorlevia.pod.euvic.core.helpers

import java.security.MessageDigest

class HashHelper
{
    companion object
    {
        fun calculateSha256(text: String): String
        {
            val bytes = text.toByteArray()
            val md = MessageDigest.getInstance("SHA-256")
            val digest = md.digest(bytes)

            // Each byte, including negative ones, becomes exactly two hex digits.
            return digest.fold("", { str, it -> str + "%02x".format(it) })
        }
    }
}
