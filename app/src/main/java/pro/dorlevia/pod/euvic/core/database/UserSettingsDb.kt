/*
 * Stores UserModel records in a DbBase store named "userDb" and adds no behaviour of its own.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.core.models.UserModel

class UserSettingsDb :
    DbBase<UserModel>("userDb", object : TypeToken<ArrayList<UserModel>>() {}), IUserSettingsDb
