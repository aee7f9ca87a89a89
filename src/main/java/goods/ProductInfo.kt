package goods

import app.dto.CategoryExploreIntentCreator
import app.dto.ProductKind
import common.DailySalesPeriodDto
import common.StampDto
import partner.PartnerDomain

/** Goods detail: its seller, images, prices, purchase limits, delivery, sale status, gift, badges and rewards. */
data class ProductInfo(
    val id: Int,
    val name: String,
    val partner: PartnerDomain,
    val titleImages: List<String>,
    val descriptionImages: List<String>,
    val noticeImages: List<String>,
    val shortNotice: String?,
    val capacity: String?,
    val discountRate: Int?,
    val consumerPrice: Int,
    val price: Int,
    val availableStockCount: Int,
    val maxPurchaseCount: Int?,
    val minPurchaseCount: Int,
    val optionId: Int,
    val askCount: Int,
    val wishIndex: Int?,
    val isPromotionSet: Boolean,
    val hasRelatedGoods: Boolean,
    val hasApplicableCoupon: Boolean,
    val deliveryPrice: String,
    val deliveryFreeCondition: String?,
    val deliveryAdditionalPrice: String?,
    val deliveryCompany: String,
    val expectedDeliveryPreparationDays: Int?,
    val saleStatus: GoodsSaleStatus,
    val gift: GoodsGift?,
    val primaryBadges: List<String>,
    val secondaryBadges: List<String>,
    val stamp: StampDto?,
    val estimatedRewards: CategoryExploreIntentCreator,
    val sampleSaleGoodsId: Int?,
    val type: ProductKind?,
    val isOngoingDailySales: Boolean,
    val dailySalesPeriod: DailySalesPeriodDto?,
)
