package app.recommend

import com.google.gson.annotations.SerializedName
import entity.ProductCardEntity
import ua.ApplyResponse
import xf.GetRecommendationsUseCase

/** The meta block of an inventory page (recommendations/{inventory_code}): its code, its header and, when paged, its paging. */
class InventoryMetaDto(
    @SerializedName("code") val code: String = "",
    @SerializedName("inventory") val inventory: InventoryDto = InventoryDto(),
    @SerializedName("pagination") val pagination: ApplyResponse.Pagination? = null,
)

/** An inventory's header. */
class InventoryDto(
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    @SerializedName("more_button_link") val moreButtonLink: String? = null,
) {
    fun toHeader() = GetRecommendationsUseCase.Header(GetRecommendationsUseCase.Title(title.orEmpty(), null), subTitle, hasMore, moreButtonLink, null)
}

/** A product of an inventory page. */
class InventoryProductDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("encrypted_id") val encryptedId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("brand_name") val brandName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
) {
    /** The product as a card of the inventory [code]'s page. */
    fun toProduct(code: String) =
        ProductCardEntity(id = id, tootuId = encryptedId.orEmpty(), productName = name.orEmpty(), brandName = brandName.orEmpty(), productThumbnail = imageUrl)
}
