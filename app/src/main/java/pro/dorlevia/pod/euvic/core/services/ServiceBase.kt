/*
 * Common base that makes each service an IntentService, which handles intents off the main thread.
 */
package pro.dorlevia.pod.euvic.core.services

import android.app.IntentService

abstract class ServiceBase(serviceName: String = "") : IntentService(serviceName)
