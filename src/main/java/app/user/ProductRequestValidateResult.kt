package app.user

import com.google.gson.annotations.SerializedName

/**
 * Answer of products/product-request-validate: the status (validated, no_service_time, has_banished_text,
 * no_person_remain) and the texts the request screen shows for it.
 */
class ProductRequestValidateResult(
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("brand_message") val brandMessage: String?,
    @SerializedName("product_message") val productMessage: String?,
    @SerializedName("validated_message") val validatedMessage: String?,
    @SerializedName("message") val message: String?,
)
