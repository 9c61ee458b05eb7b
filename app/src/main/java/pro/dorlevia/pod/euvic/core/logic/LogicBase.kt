package pro.dorlevia.pod.euvic.core.logic

import pro.dorlevia.pod.euvic.AppMain

/**
 * Base of Logic classes
 */
open class LogicBase  {

    /**
     * [AppMain] instance
     */
    val appMain = AppMain.instance

    /**
     * [SessionLogic] instance
     */
    val sessionLogic = appMain.sessionLogic

}
