/*
 * Declares a store of GateCodeModel records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.GateCodeModel

interface IGateCodeDb: IDbBase<GateCodeModel> {
}
