package app.mypage

import com.google.gson.annotations.SerializedName

/** A favourite-product folder as the server sends it back once created: its id and name. */
class ProductFolderResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
)
