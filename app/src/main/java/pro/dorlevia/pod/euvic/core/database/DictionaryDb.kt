/*
 * Stores DictionaryModel records through DbBase under "dictionaryDb", with its id list at
 * "dictionaryDbkeys".
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken
import pro.dorlevia.pod.euvic.core.models.DictionaryModel

class DictionaryDb: DbBase<DictionaryModel>("dictionaryDb", object : TypeToken<ArrayList<DictionaryModel>>() {}), IDictionaryDb {}
