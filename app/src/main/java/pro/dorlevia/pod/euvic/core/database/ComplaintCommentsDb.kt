/*
 * Persists ComplaintComment entries in a DbBase store named "complaintCommentDb", typed as
 * IComplaintCommentsDb.
 */
package pro.dorlevia.pod.euvic.core.database

import com.google.gson.reflect.TypeToken

import pro.dorlevia.pod.euvic.core.models.ComplaintComment

class ComplaintCommentsDb : DbBase<ComplaintComment>("complaintCommentDb", object : TypeToken<ArrayList<ComplaintComment>>() {}), IComplaintCommentsDb
