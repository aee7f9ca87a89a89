package app.hwahaeplus

import com.google.gson.annotations.SerializedName
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor

/** One ValraZo+ content (hwahaeplus/contents/{content_index}): the list fields plus its body and products. */
class ValrazoPlusContentDto(
    @SerializedName("contentIndex") val contentIndex: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("thumbnailUrl") val thumbnailUrl: String? = null,
    @SerializedName("editor") val editor: Editor? = null,
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("viewCount") val viewCount: Int = 0,
    @SerializedName("body") val body: String? = null,
    @SerializedName("products") val products: List<Product>? = null,
) {
    /** A product the content talks about. */
    class Product(
        @SerializedName("product_id") val productId: Int = 0,
        @SerializedName("name") val name: String? = null,
    )
}
