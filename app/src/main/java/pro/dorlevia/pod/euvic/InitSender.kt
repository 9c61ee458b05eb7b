/*
 * Initializes the LogSender library with mail credentials taken from the user model, a log
 * directory and a recipient list that always starts with a fixed default address.
 */
package pro.dorlevia.pod.euvic

import android.app.Application

import com.mf.smarterlogsender.LogSender

import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.models.UserModel

private const val DEFAULT_RECIPIENTS = "pod.logs@mail.example"

fun initSender(authData: UserModel, context: Application) {
    LogSender.init(
        context = context,
        logPassword = authData.logPassword,
        logLogin = authData.logEmail,
        maxSafeFileSize = 19000000L,
        pathToFiles = TargetBase.logsExternalDirectory,
        sender = authData.logEmail,
        port = authData.logPort,
        host = authData.logHost,
        recipients = getRecipients(authData)
    )
}

fun getRecipients(authData: UserModel): String {
    // Whitespace-only logMailTo counts as blank, so only the default is used; otherwise the user's
    // addresses follow the default after a comma.
    return if (authData.logMailTo.isNotBlank()){
        DEFAULT_RECIPIENTS + "," +  authData.logMailTo
    } else {
        DEFAULT_RECIPIENTS
    }
}
