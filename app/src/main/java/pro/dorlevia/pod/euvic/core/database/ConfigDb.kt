/*
 * Persists ConfigModel entries in a DbBase store named "configDb".
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.core.models.ConfigModel

class ConfigDb : DbBase<ConfigModel>("configDb", object : TypeToken<ArrayList<ConfigModel>>() {}), IConfigDb
