/*
 * Wraps one gate code, and objectId is gate_<code>.
 */
package pro.dorlevia.pod.euvic.core.models

/**
 * Data class equality and hashCode use code only, since deleted is declared in the body.
 */
data class GateCodeModel(val code: String) : HawkModel {
    override var deleted: Boolean = false
    override val objectId: String
        get() = "gate_$code"
    override fun toString(): String { return "GateCode($code)" }
}
