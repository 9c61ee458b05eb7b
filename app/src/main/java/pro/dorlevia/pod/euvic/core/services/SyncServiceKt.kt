/*
 * Intent action that makes SyncService run a full SyncLogic pass.
 */
package pro.dorlevia.pod.euvic.core.services

const val ACTION_SYNC_ALL = "pro.dorlevia.pod.rhenus.core.services.action.sync.all"
