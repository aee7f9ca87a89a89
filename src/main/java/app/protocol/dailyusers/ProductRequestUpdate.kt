package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** Body of products/product-request-update: the requested product and the uploaded pictures' addresses. */
class ProductRequestUpdate(
    @SerializedName("brand_name") val brandName: String,
    @SerializedName("category_code") val categoryCode: String,
    @SerializedName("product_name") val productName: String,
    @SerializedName("buy_location") val buyLocation: String,
    @SerializedName("buy_date") val buyDate: String,
    @SerializedName("images") val images: List<String>,
)
