/*
 * The same two-step contract, except that processComplaint also receives a note string.
 */
package pro.dorlevia.pod.euvic.core.logic.complaintsLogic

import pro.dorlevia.pod.euvic.activities.ActivityBase

interface INewComplaintLogic {
    fun processComplaint(activity: ActivityBase, note: String)
    fun processNextSteps(activity: ActivityBase)
}
