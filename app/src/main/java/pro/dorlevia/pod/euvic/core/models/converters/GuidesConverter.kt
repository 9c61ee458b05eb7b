/*
 * Turns a files response into a flat list of GuidesModel, one for each file entry, in the
 * response's order.
 */
package pro.dorlevia.pod.euvic.core.models.converters

import pro.dorlevia.pod.euvic.core.api.responseModels.FilesResponse
import pro.dorlevia.pod.euvic.core.models.GuidesModel

object GuidesConverter {

    /**
     * Entries are not nested, so folder structure is kept only in each model's isFolder and
     * parentFileId. An empty files list gives an empty result.
     */
    fun convert(res: FilesResponse): ArrayList<GuidesModel> {

        val list = ArrayList<GuidesModel>()

        for(dto in res.files){
            val model = GuidesModel()

            model.description = dto.description
            model.id = dto.id
            model.isFolder = dto.isFolder
            model.isLink = dto.isLink
            model.linkUrl = dto.linkUrl
            model.name = dto.name
            model.parentFileId = dto.parentFileId
            model.size = dto.size
            model.storeFileId = dto.storeFileId

            list.add(model)
        }

        return list
    }

}
