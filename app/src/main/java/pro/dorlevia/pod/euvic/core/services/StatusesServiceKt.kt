/*
 * Action that StatusesService requires on an intent before it runs a sync.
 */
package pro.dorlevia.pod.euvic.core.services

const val ACTION_STATUSES = "pro.dorlevia.pod.rhenus.core.services.action.sync.statuses"
