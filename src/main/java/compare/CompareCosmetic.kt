package compare

import app.compare.CompareProductDto
import app.model.CompareProductModel

/** The compare screen's product (the view model's name for it). */
typealias CompareCosmetic = CompareProductModel

/** A ranking row of a compared product: its name, its value, and the ranking's type and position it opens. */
data class CompareItem(val name: String, val value: String, val type: Int, val position: Int)

data class CompareKeyword(val name: String)

fun CompareProductDto.toCompareCosmetic(): CompareCosmetic = CompareProductModel(
    productId = productId,
    brand = brand?.name,
    name = name,
    imageUrl = imageUrl,
    productIds = listOfNotNull(goods?.id),
)
