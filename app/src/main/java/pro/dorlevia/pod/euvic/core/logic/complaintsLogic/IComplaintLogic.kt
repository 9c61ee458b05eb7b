/*
 * Each complaint type implements this: processComplaint starts its flow and processNextSteps
 * continues it.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase

interface IComplaintLogic {
    fun processComplaint(activity: ActivityBase)
    fun processNextSteps(activity: ActivityBase)
}
