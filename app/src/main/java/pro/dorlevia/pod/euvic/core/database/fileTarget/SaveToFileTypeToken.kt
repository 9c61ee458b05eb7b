/*
 * Gson type token for Any, which TargetWriter uses so each list is serialized by its runtime
 * classes.
 */
package pro.dorlevia.pod.euvic.core.database.fileTarget

import com.google.gson.reflect.TypeToken

class SaveToFileTypeToken : TypeToken<Any>()
