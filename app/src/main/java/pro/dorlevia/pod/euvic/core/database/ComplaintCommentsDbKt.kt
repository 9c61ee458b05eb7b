/*
 * Returns the complaint comments whose keyName equals the given code, filtered from the
 * container's shared complaintCommentsDb.
 */
@file:JvmName("ComplaintCommentsDbKt")

package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.core.models.ComplaintComment

fun getComplaintComments(code: String): List<ComplaintComment> = AppMain.instance.getContainer().complaintCommentsDb.items.filter { it.keyName == code }
