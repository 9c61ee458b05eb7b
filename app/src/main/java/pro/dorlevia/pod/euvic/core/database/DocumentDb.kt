/*
 * Stores DocumentModel records through DbBase under "documentDb", adding no behavior of its own.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken
import pro.dorlevia.pod.euvic.core.models.DocumentModel

class DocumentDb: DbBase<DocumentModel>("documentDb", object : TypeToken<ArrayList<DocumentModel>>() {}), IDocumentDb {}
