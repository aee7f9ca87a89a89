package app.user

import com.google.gson.annotations.SerializedName

/** Body of POST users/me/favorite/product-folders/{id}/products: the products to put in the folder. */
class AddProductsToFolderRequest(
    @SerializedName("product_ids") val productIds: List<Int>,
)
