package app.user

import com.google.gson.annotations.SerializedName

/** The products to take out of a favourite folder (all of them when empty). */
class RemoveProductsRequest(@SerializedName("product_ids") val productIds: List<Int>)
