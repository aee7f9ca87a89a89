package awards

import app.award.AwardProductRankingDto

/**
 * An award of a product as the award sheet lists it: the award's id, its title ("2024 토너 부문 1위"), the award product it is
 * about (productNumber) and the award category (goodsId holds its code; isGoods marks a goods award, opened as a list).
 */
data class Award(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val isGoods: Boolean,
    val goodsId: String?,
    val productNumber: Int?,
) {
    companion object {
        fun from(dto: AwardProductRankingDto) = Award(
            id = dto.awardId,
            title = listOfNotNull(dto.year?.toString(), dto.awardName).joinToString(" "),
            imageUrl = null,
            isGoods = dto.isGoods == true,
            goodsId = dto.categoryCode,
            productNumber = dto.productId,
        )
    }
}
