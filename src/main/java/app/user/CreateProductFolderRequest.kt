package app.user

import com.google.gson.annotations.SerializedName

/** Body of POST users/me/favorite/product-folders: the new folder's name. */
class CreateProductFolderRequest(
    @SerializedName("name") val name: String,
)
