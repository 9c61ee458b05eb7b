/*
 * Persists ContactModel entries in a DbBase store named "contactDb", typed as IContactsDb.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.core.models.ContactModel

class ContactsDb : DbBase<ContactModel>("contactDb", object : TypeToken<ArrayList<ContactModel>>() {}), IContactsDb
