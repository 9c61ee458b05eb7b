/*
 * Event holding two mutable string lists, new plans and updated plans, with no equality by
 * content.
 */
package pro.dorlevia.pod.euvic.core.events

class PlansChangeEvent(val newPlans: ArrayList<String>, val updatedPlans: ArrayList<String>)
