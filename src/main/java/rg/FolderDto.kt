package rg

import com.google.gson.annotations.SerializedName

/** A favourite folder of the member with its item count. */
class FolderDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("count") val count: Int = 0,
)
