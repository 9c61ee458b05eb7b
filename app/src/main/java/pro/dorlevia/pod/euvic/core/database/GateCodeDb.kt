/*
 * Stores GateCodeModel records through DbBase under "gateCode", adding no behavior of its own.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken
import pro.dorlevia.pod.euvic.core.models.GateCodeModel

class GateCodeDb: DbBase<GateCodeModel>("gateCode", object : TypeToken<ArrayList<GateCodeModel>>() {}), IGateCodeDb {}
