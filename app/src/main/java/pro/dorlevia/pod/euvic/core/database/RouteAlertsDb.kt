/*
 * Persists route alerts through DbBase under the name "routeAlertsDb", using a Gson list token.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

import pro.dorlevia.pod.euvic.core.models.RouteAlert

class RouteAlertsDb : DbBase<RouteAlert>(
    "routeAlertsDb", object : TypeToken<ArrayList<RouteAlert>>() {}
), IRouteAlertsDb
