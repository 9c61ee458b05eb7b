/*
 * Intent action names for the basket service, which acts only on the start action.
 */
package pro.dorlevia.pod.euvic.core.services

const val ACTION_STOP_BASKET = "action.stop.basket"
const val ACTION_SHOW_MAIN = "action.show.main.basket"
const val ACTION_START_BASKET = "action.start.basket"
