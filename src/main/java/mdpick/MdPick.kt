package mdpick

import app.product.MdPickDto

/** An MD pick of the home feed: the promotion and the goods it shows. */
data class MdPick(
    val promotionId: Int,
    val title: String,
    val goods: Goods,
) {
    data class Goods(
        val id: Int,
        val name: String,
        val brandName: String,
        val imageUrl: String?,
        val price: Int,
        val discountRate: Int,
        val isSample: Boolean = false,
        val creatives: List<Creative> = emptyList(),
        val promotionStamp: PromotionStamp? = null,
    )

    data class Creative(val value: String)

    data class PromotionStamp(val id: Int)

    companion object {
        /** An MD pick without goods is left out. */
        fun from(dto: MdPickDto): MdPick? {
            val goods = dto.goods ?: return null
            return MdPick(
                promotionId = dto.id,
                title = dto.title.orEmpty(),
                goods = Goods(goods.id, goods.name.orEmpty(), goods.brand?.name.orEmpty(), goods.imageUrl, goods.price, goods.discountRate),
            )
        }
    }
}
