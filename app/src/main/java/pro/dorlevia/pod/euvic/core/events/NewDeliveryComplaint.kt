/*
 * Event pairing a Calendar with a DeliveryAddress; equality compares both fields.
 */
package pro.dorlevia.pod.euvic.core.events

import java.util.Calendar
import pro.dorlevia.pod.euvic.core.models.DeliveryAddress

data class NewDeliveryComplaint(val calendar: Calendar, val address: DeliveryAddress)
