package wb

import com.google.gson.annotations.SerializedName

/** The products to take out of a folder: their ids, or "all". */
class ProductIdList private constructor(@SerializedName("product_ids") val productIds: Any) {
    constructor(productIds: List<Int>) : this(productIds as Any)
    constructor(all: String) : this(all as Any)
}
