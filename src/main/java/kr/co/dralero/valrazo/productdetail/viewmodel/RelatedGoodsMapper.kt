package kr.co.dralero.valrazo.productdetail.viewmodel

import app.dto.ProductKind
import app.dto.RelatedGoodsDto
import model.Goods

/** A related-goods row (goods/{id}/relation-goods) as the goods the sheets show. */
fun Goods.Companion.fromDto(dto: RelatedGoodsDto): Goods = Goods(
    id = dto.id,
    name = dto.name,
    imageUrl = dto.imageUrl,
    price = dto.price,
    originalPrice = dto.consumerPrice,
    discountRate = dto.discountRate ?: 0,
    isSoldOut = dto.isSoldout == true,
    isSample = dto.goodsTypeDto == ProductKind.SAMPLE,
    options = emptyList(),
    stamp = null,
)
