package rc

import app.shopping.AiPickPageMeta
import app.shopping.BrandHallsDto
import app.shopping.DailySalesAiPickDto
import benefit.BrandHallGoodsItem
import benefit.DailySpecialsGoodsEntity

typealias DailySpecialsItemDto = DailySalesAiPickDto
typealias DailySpecialsMetaResponse = AiPickPageMeta
typealias BrandHallsData = BrandHallsDto

/** An AI pick as the shopping home's entity: a goods without a daily sale takes the goods id as its sale id. */
object DailySpecialsItemMapper {
    fun toEntity(item: DailySpecialsItemDto) = DailySpecialsGoodsEntity(
        item.dailySalesId ?: item.id,
        BrandHallGoodsItem(
            item.id, item.name.orEmpty(), item.brand?.name.orEmpty(), item.imageUrl.orEmpty(), item.price ?: 0,
            item.discountRate, -1f, -1, item.isSoldOut, null, emptyList(),
        ),
        item.notificationReceiving,
    )
}
