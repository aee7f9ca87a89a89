package app.mypage

import com.google.gson.annotations.SerializedName

/** A favourite-product folder of the member (products/favorites/folders). */
class ProductFolderDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("product_count") val productCount: Int = 0,
)
