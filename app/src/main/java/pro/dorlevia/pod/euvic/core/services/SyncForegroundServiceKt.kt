/*
 * Intent action names for SyncForegroundService, whose onStartCommand handles only the start
 * action.
 */
package pro.dorlevia.pod.euvic.core.services

const val ACTION_START_SYNC_FOREGROUND = "action.start.basket"
const val ACTION_STOP_SYNC_FOREGROUND = "action.stop.basket"
const val ACTION_SHOW_MAIN_ON_FOREGROUND = "action.show.main.basket"
