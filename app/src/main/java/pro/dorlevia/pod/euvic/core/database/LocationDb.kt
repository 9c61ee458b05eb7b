/*
 * Persists location records through DbBase under the name "locationsDb", using a Gson list type
 * token.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.core.models.LocationModel

class LocationDb : DbBase<LocationModel>("locationsDb", object : TypeToken<ArrayList<LocationModel>>(){}), ILocationDb
