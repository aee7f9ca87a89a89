package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** The answer of products/{product_id}/convert: the product's encrypted id. */
class ProductConvertResponse(@SerializedName("encrypted_product_id") val encryptedProductId: String? = null)
