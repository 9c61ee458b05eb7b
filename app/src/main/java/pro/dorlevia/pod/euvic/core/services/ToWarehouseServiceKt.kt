/*
 * Intent action strings and a numeric constant for the warehouse return service.
 */
package pro.dorlevia.pod.euvic.core.services

const val ACTION_TO_WH_SERVICE = 2115010

const val ACTION_START_TO_WAREHOUSE = "action.start.basket"

const val ACTION_START_CANCEL_WAREHOUSE = "action.cancel.basket"


const val  ACTION_SHOW_MAIN_WH = "action.show.main.to.wh"
