/*
 * Stores Device records through DbBase under "deviceDb", adding no behavior of its own.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken
import pro.dorlevia.pod.euvic.core.models.Device

class DevicesDb: DbBase<Device>("deviceDb", object : TypeToken<ArrayList<Device>>() {}), IDevicesDb {

}
