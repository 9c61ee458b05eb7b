package pro.dorlevia.pod.euvic.core.api.responseModels

import com.google.gson.annotations.SerializedName

/**
 * One warning as sent by the server; WarningsLogic turns it into a WarningModel.
 */
class WarningItem {
    @SerializedName("Id")
    var id: Long = 0

    @SerializedName("Type")
    var type: Int = 0

    /**
     * A WarningStatus value.
     */
    @SerializedName("Status")
    var status: Int = 0

    @SerializedName("SaveDate")
    var saveDate: String = ""

    /**
     * JSON text holding the title and message (WarningDetails).
     */
    @SerializedName("ExtraContent")
    var extraContent: String = ""
}
