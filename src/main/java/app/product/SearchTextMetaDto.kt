/*
 * Gson reads the meta of a product text search into this class: the brands and categories among
 * the term's products, plus a SearchTextMeta block. Each of the three is null when its key is
 * absent.
 */
package app.product

import com.google.gson.annotations.SerializedName
import hg.SearchTextMeta

/** search/products/text/meta: the brands and categories of the term's products. */
class SearchTextMetaDto(
    @SerializedName("brands") val brands: List<Brand>? = null,
    @SerializedName("categories") val categories: List<Category>? = null,
    @SerializedName("text_meta") val textMeta: SearchTextMeta? = null
) {
    /**
     * A missing id reads as 0 and a missing name as null.
     */
    class Brand(@SerializedName("id") val id: Int = 0, @SerializedName("name") val name: String? = null)

    /**
     * Categories are keyed by a string code, not a numeric id. Both fields are nullable.
     */
    class Category(@SerializedName("code") val code: String? = null, @SerializedName("name") val name: String? = null)
}
