/*
 * Stores WarningModel records in a DbBase store named "warningDb" and adds no behaviour of its
 * own.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.core.models.WarningModel

class WarningDb :
    DbBase<WarningModel>("warningDb", object : TypeToken<ArrayList<WarningModel>>() {}),
    IWarningDb
