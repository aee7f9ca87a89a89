package productmodel

import productentity.SaleEntity
import productentity.SaleType
import sf.FirstDealType

/** The goods on sale for a product, as the product screen shows them. */
data class ProductDetailState(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: Int,
    val originalPrice: Int,
    val discountRate: Int?,
    val isSample: Boolean,
    val isSoldOut: Boolean,
    val stockCount: Int?,
    /** The sale may not be shown (selling is not allowed). */
    val isNotSold: Boolean,
    val firstDealType: FirstDealType,
    /** The goods' option put into the cart, the amount first chosen and the most one order takes. */
    val optionId: Int = 0,
    val initialAmount: Int = 1,
    val maxBuyableCount: Int = 1,
    /** How the goods are delivered (e.g. 무료배송), its cost, the days it takes, and the notes under them. */
    val deliveryMethod: String? = null,
    val deliveryCost: String? = null,
    val deliveryDays: Int? = null,
    val deliveryInfo: String? = null,
    val deliveryNotice: String? = null,
    /** The gift that comes with the goods, if any. */
    val gift: Gift? = null,
) {
    data class Gift(val name: String, val description: String?)

    val isSelling: Boolean get() = !isSoldOut && !isNotSold
    val stock: Int get() = stockCount ?: 0

    /** The user's wish of the goods (0: not wished); the buy bar sets it. */
    var wishIndex: Int? = null
        private set

    fun updateWishIndex(wishIndex: Int) {
        this.wishIndex = wishIndex
    }

    companion object {
        fun from(sale: SaleEntity, isSaleAllowed: Boolean) = ProductDetailState(
            id = sale.goodsId,
            name = sale.name,
            imageUrl = sale.imageUrl,
            price = sale.price,
            originalPrice = sale.originalPrice,
            discountRate = sale.discountRate,
            isSample = sale.saleType == SaleType.SAMPLE,
            isSoldOut = sale.isSoldOut,
            stockCount = sale.stockCount,
            isNotSold = !isSaleAllowed,
            firstDealType = FirstDealType.NONE,
            optionId = sale.optionId,
            initialAmount = sale.minPurchaseCount,
            maxBuyableCount = sale.maxPurchaseCount,
            deliveryMethod = sale.deliveryMethod,
            deliveryCost = sale.deliveryCost,
            deliveryDays = sale.deliveryDays,
            deliveryInfo = sale.deliveryInfo,
            deliveryNotice = sale.deliveryNotice,
            gift = sale.giftName?.let { Gift(it, sale.giftDescription) },
        ).also { it.updateWishIndex(sale.wishIndex) }
    }
}
