package app.user

import com.google.gson.annotations.SerializedName

/**
 * Body of products/product-request-validate: the action ("" asks the status, "insert" checks before a request is
 * sent) and, for "insert", the brand and product names.
 */
class ProductRequestValidateRequest(
    @SerializedName("action") val action: String,
    @SerializedName("brand_name") val brandName: String? = null,
    @SerializedName("product_name") val productName: String? = null,
)
