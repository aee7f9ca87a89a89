package xi

import app.ranking.RankingDetailDto

/** A product of a ranking list at its [rank]; [adId] > 0 marks an ad slot, [discount] a goods item. */
data class RankingProduct(
    val product: Product,
    val rank: Int,
    val adId: Int = 0,
    val discount: Discount? = null,
) {
    val isAd: Boolean get() = adId > 0

    data class Product(val id: Int, val name: String, val brandName: String, val imageUrl: String?, val rating: Double)

    data class Discount(val id: Int)

    companion object {
        fun fromEntities(items: List<RankingDetailDto.Product>): List<RankingProduct> = items.map {
            RankingProduct(Product(it.id, it.name.orEmpty(), it.brand?.name.orEmpty(), it.imageUrl, it.rating), it.rank)
        }
    }
}
