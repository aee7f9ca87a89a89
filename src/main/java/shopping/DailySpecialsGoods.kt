package shopping

import benefit.BrandHallGoodsItem
import benefit.DailySpecialsGoodsEntity

/** One AI-picked goods of the shopping home: its daily-special (promotion) id and the goods. */
data class DailySpecialsGoods(val promotionId: Int, val goods: Goods, val notificationReceiving: Boolean) {
    data class Goods(
        val id: Int,
        val name: String,
        val brandName: String,
        val imageUrl: String,
        val price: Int,
        val discountRate: Int?,
        val isSoldOut: Boolean,
        val creatives: List<Creative>,
        val promotionStamp: Stamp?,
    )

    data class Creative(val value: String)
    data class Stamp(val id: Int, val imageUrl: String?)
}

/** An AI-picked goods as the shopping home's goods row binds it. */
typealias ShoppingGoods = DailySpecialsGoods

object DailySpecialsGoodsMapper {
    fun map(entity: DailySpecialsGoodsEntity): DailySpecialsGoods = with(entity.goods) {
        DailySpecialsGoods(
            entity.dailySpecialsId,
            DailySpecialsGoods.Goods(id, name, brandName, imageUrl, price, discountRate, isSoldOut,
                benefitCodes.map { DailySpecialsGoods.Creative(it) }, null),
            entity.notificationReceiving,
        )
    }
}
