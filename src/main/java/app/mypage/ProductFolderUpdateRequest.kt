package app.mypage

import com.google.gson.annotations.SerializedName

/** Body of the favourite-product folder rename: its new [name]. */
class ProductFolderUpdateRequest(@SerializedName("name") val name: String)
