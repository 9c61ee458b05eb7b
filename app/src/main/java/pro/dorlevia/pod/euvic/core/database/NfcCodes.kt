/*
 * Persists NFC code records through DbBase under the name "nfcDb".
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import pro.dorlevia.pod.euvic.core.models.NfcModel

class NfcCodes : DbBase<NfcModel>("nfcDb", object : TypeToken<ArrayList<NfcModel>>() {}), INfcCodesDb {
}
