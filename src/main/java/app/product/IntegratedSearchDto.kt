/*
 * Gson fills the four result lists, each empty when its key is absent, and each list's row type
 * converts itself: products and search products to ProductCardEntity, brands to
 * SearchResultEntity.BrandEntity, categories to SearchCategory. Meta and Counts are not fields
 * here and parse the totals on their own.
 */
package app.product

import com.google.gson.annotations.SerializedName
import entity.ProductCardEntity
import hg.SearchCategory
import ze.SearchResultEntity

/** search/integrated: a few products, brands, categories and goods of a term. */
class IntegratedSearchDto(
    @SerializedName("products") val products: List<Product> = emptyList(),
    @SerializedName("brands") val brands: List<Brand> = emptyList(),
    @SerializedName("categories") val categories: List<Category> = emptyList(),
    @SerializedName("search_products") val searchProducts: List<SearchProduct> = emptyList(),
) {
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("encrypted_id") val encryptedId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("brand_name") val brandName: String? = null,
    ) {
        /**
         * A null name, brand name or encrypted id becomes an empty string, the encrypted id going
         * in as tootuId; no thumbnail or rating is passed.
         */
        fun toProduct() = ProductCardEntity(id = id, tootuId = encryptedId.orEmpty(), productName = name.orEmpty(), brandName = brandName.orEmpty())
    }

    class Brand(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("alias") val alias: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("product_count") val productCount: Int = 0,
    ) {
        /**
         * Arguments go by position, nulls included, so their order must match BrandEntity's
         * constructor.
         */
        fun toBrand() = SearchResultEntity.BrandEntity(id, name, alias, imageUrl, productCount)
    }

    class Category(@SerializedName("code") val code: String? = null, @SerializedName("name") val name: String? = null) {
        /**
         * Code and name pass through unchanged, nulls included; SearchCategoryDto.toCategories
         * builds the same type.
         */
        fun toCategory() = SearchCategory(code, name)
    }

    /** A goods on sale found for the term (also the rows of search/search-products). */
    class SearchProduct(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("encrypted_id") val encryptedId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("brand_name") val brandName: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
    ) {
        /**
         * Like Product.toProduct, but it also passes imageUrl as the thumbnail, null when the JSON
         * has none.
         */
        fun toSearchProduct() = ProductCardEntity(id = id, tootuId = encryptedId.orEmpty(), productName = name.orEmpty(),
            brandName = brandName.orEmpty(), productThumbnail = imageUrl)
    }

    /** The meta block: how many of each kind there are in all. */
    class Meta(@SerializedName("counts") val counts: Counts = Counts())

    /**
     * An absent count reads as 0, so 0 cannot tell a missing total from an empty one.
     */
    class Counts(
        @SerializedName("product_count") val productCount: Int = 0,
        @SerializedName("brand_count") val brandCount: Int = 0,
        @SerializedName("category_count") val categoryCount: Int = 0,
        @SerializedName("search_product_count") val searchProductCount: Int = 0,
    )
}
