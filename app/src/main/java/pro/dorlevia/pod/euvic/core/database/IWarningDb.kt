/*
 * Gives warning records the IDbBase storage contract over WarningModel, adding no members of its
 * own.
 */
package pro.dorlevia.pod.euvic.core.database

import pro.dorlevia.pod.euvic.core.models.WarningModel

interface IWarningDb : IDbBase<WarningModel>
