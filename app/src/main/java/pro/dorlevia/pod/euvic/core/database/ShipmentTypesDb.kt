/*
 * Persists shipment types through DbBase under "shipmentTypesDb", adding nothing beyond the
 * inherited behaviour.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import pro.dorlevia.pod.euvic.core.models.ShipmentType

class ShipmentTypesDb : DbBase<ShipmentType>("shipmentTypesDb", object : TypeToken<ArrayList<ShipmentType>>(){}), IShipmentTypesDb {


}
