/*
 * Declares a store of Device records with only the IDbBase contract.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.Device

interface IDevicesDb: IDbBase<Device> {

}
