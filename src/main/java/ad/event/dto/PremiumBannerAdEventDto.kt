/*
 * Mirrors one event ad inside a premium banner and maps it to a Product. eventId and adId may be
 * absent from the JSON and pass through as null.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import domain.Product

data class PremiumBannerAdEventDto(
    @SerializedName("event_id") val eventId: String?,
    @SerializedName("ad_id") val adId: String?,
    @SerializedName("ad_type") val adType: String,
    @SerializedName("product_name") val productName: String,
    @SerializedName("product_description") val productDescription: String,
    @SerializedName("product_image_url") val productImageUrl: String,
) {
    /**
     * The ad id and ad type land on the Product fields inAdId and inAdType. The product fields
     * drop their product prefix.
     */
    fun toDomain(): Product {
        return Product(
            eventId = eventId,
            inAdId = adId,
            inAdType = adType,
            name = productName,
            description = productDescription,
            imageUrl = productImageUrl
        )
    }

}
