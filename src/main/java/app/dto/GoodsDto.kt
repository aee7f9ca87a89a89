package app.dto

import com.google.gson.annotations.SerializedName

import common.DailySalesPeriodDto
import common.StampDto
import common.toDomain
import goods.ProductInfo

/**
 * Several keys differ from the property names: primal_badges fills primaryBadges,
 * available_stockcnt fills availableStockCount, and is_ongoing_daily_sales and daily_sales_period
 * fill isDailySpecialsOngoing and dailySpecialsPeriod. Nullable properties are the ones the
 * payload may omit or send as null.
 */
data class GoodsDto(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "partner")
    val partner: PartnerDto,
    @SerializedName(value = "title_images")
    val titleImages: List<String>,
    @SerializedName(value = "description_images")
    val descriptionImages: List<String>,
    @SerializedName(value = "notice_images")
    val noticeImages: List<String>,
    @SerializedName(value = "short_notice")
    val shortNotice: String?,
    @SerializedName(value = "capacity")
    val capacity: String?,
    @SerializedName(value = "discount_rate")
    val discountRate: Int?,
    @SerializedName(value = "consumer_price")
    val consumerPrice: Int,
    @SerializedName(value = "price")
    val price: Int,
    @SerializedName(value = "available_stockcnt")
    val availableStockCount: Int,
    @SerializedName(value = "max_purchase_count")
    val maxPurchaseCount: Int?,
    @SerializedName(value = "min_purchase_count")
    val minPurchaseCount: Int,
    @SerializedName(value = "option_id")
    val optionId: Int,
    @SerializedName(value = "ask_count")
    val askCount: Int,
    @SerializedName(value = "wish_index")
    val wishIndex: Int?,
    @SerializedName(value = "is_promotion_set")
    val isPromotionSet: Boolean,
    @SerializedName(value = "has_related_goods")
    val hasRelatedGoods: Boolean,
    @SerializedName(value = "has_applicable_coupon")
    val hasApplicableCoupon: Boolean,
    @SerializedName(value = "delivery_price")
    val deliveryPrice: String,
    @SerializedName(value = "delivery_free_condition")
    val deliveryFreeCondition: String?,
    @SerializedName(value = "delivery_additional_price")
    val deliveryAdditionalPrice: String?,
    @SerializedName(value = "delivery_company")
    val deliveryCompany: String,
    @SerializedName(value = "expected_delivery_preparation_days")
    val expectedDeliveryPreparationDays: Int?,
    @SerializedName(value = "sale_status")
    val saleStatus: SaleStatus,
    @SerializedName(value = "gift")
    val gift: GoodsGiftDto?,
    @SerializedName(value = "primal_badges")
    val primaryBadges: List<String>,
    @SerializedName(value = "secondary_badges")
    val secondaryBadges: List<String>,
    @SerializedName(value = "stamp")
    val stamp: StampDto?,
    @SerializedName(value = "estimated_rewards")
    val estimatedRewards: CategoryExploreIntentCreator,
    @SerializedName(value = "sample_sale_goods_id")
    val sampleSaleGoodsId: Int?,
    @SerializedName(value = "type")
    val type: ProductKind?,
    @SerializedName(value = "is_ongoing_daily_sales")
    val isDailySpecialsOngoing: Boolean,
    @SerializedName(value = "daily_sales_period")
    val dailySpecialsPeriod: DailySalesPeriodDto?,
) {
    companion object {
        fun GoodsDto.toDomain() = ProductInfo(
            id = id,
            name = name,
            partner = with(PartnerDto) { partner.toDomain() },
            titleImages = titleImages,
            descriptionImages = descriptionImages,
            noticeImages = noticeImages,
            shortNotice = shortNotice,
            capacity = capacity,
            discountRate = discountRate,
            consumerPrice = consumerPrice,
            price = price,
            availableStockCount = availableStockCount,
            maxPurchaseCount = maxPurchaseCount,
            minPurchaseCount = minPurchaseCount,
            optionId = optionId,
            askCount = askCount,
            wishIndex = wishIndex,
            isPromotionSet = isPromotionSet,
            hasRelatedGoods = hasRelatedGoods,
            hasApplicableCoupon = hasApplicableCoupon,
            deliveryPrice = deliveryPrice,
            deliveryFreeCondition = deliveryFreeCondition,
            deliveryAdditionalPrice = deliveryAdditionalPrice,
            deliveryCompany = deliveryCompany,
            expectedDeliveryPreparationDays = expectedDeliveryPreparationDays,
            saleStatus = with(SaleStatus) { saleStatus.toDomain() },
            gift = with(GoodsGiftDto) { gift?.toDomain() },
            primaryBadges = primaryBadges,
            secondaryBadges = secondaryBadges,
            stamp = stamp?.toDomain(),
            estimatedRewards = with(CategoryExploreIntentCreator) { estimatedRewards.toDomain() },
            sampleSaleGoodsId = sampleSaleGoodsId,
            type = type.toDomain(),
            isOngoingDailySales = isDailySpecialsOngoing,
            dailySalesPeriod = dailySpecialsPeriod?.toDomain()
        )
    }
}
