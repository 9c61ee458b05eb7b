/*
 * Stores GuidesModel records through DbBase under "guidesDb", adding no behavior of its own.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken
import pro.dorlevia.pod.euvic.core.models.GuidesModel

class GuidesDb: DbBase<GuidesModel>("guidesDb", object : TypeToken<ArrayList<GuidesModel>>() {}), IGuidesDb {


}
