package productcard

import app.ranking.RankingDetailDto

/** A ranked product as a card: its encrypted id, name and image. */
data class ProductCard(val productId: String, val name: String, val imageUrl: String?)

object ProductCardMapper {
    fun from(item: RankingDetailDto.Product) = ProductCard(item.encryptedProductId ?: item.id.toString(), item.name.orEmpty(), item.imageUrl)
}
