/*
 * Lists the roles an additional contact can have, each paired with a string that matches its name,
 * and offers one check for each role.
 */
package pro.dorlevia.pod.euvic.core.models.enums

enum class AdditionalContactType(val type: String) {
    Unknown("Unknown"),
    Sender("Sender"),
    Principal("Principal"),
    Recipient("Recipient"),
    Unloading("Unloading"),
    Partner("Partner");

    companion object {
        /**
         * Matches the string exactly, with case counting. A value with no matching role makes
         * first throw NoSuchElementException instead of returning Unknown.
         */
        fun from(value: String): AdditionalContactType {
            return AdditionalContactType.values().first { it.type == value }
        }
    }

    fun isSender(): Boolean{
        return this == Sender
    }
    fun isPrincipal(): Boolean{
        return this == Principal
    }
    fun isRecipient(): Boolean{
        return this == Recipient
    }
    fun isUnloading(): Boolean{
        return this == Unloading
    }
    fun isPartner(): Boolean{
        return this == Partner
    }

}
