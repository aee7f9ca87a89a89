package wb

import com.google.gson.annotations.SerializedName

/** The product to put in a folder. */
class ProductIdRequest(@SerializedName("product_id") val productId: Int)
