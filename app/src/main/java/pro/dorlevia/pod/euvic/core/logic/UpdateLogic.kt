/*
 * Declares UpdateLogic, a LogicBase subclass with one lazily created shared instance.
 */
package pro.dorlevia.pod.euvic.core.logic

class UpdateLogic : LogicBase() {

    companion object {
        val instance: UpdateLogic by lazy { Holder.instance }
    }

    private object Holder {
        val instance = UpdateLogic()
    }
}
