/*
 * Declares a store of NfcModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.NfcModel

interface INfcCodesDb: IDbBase<NfcModel> {
    
}
