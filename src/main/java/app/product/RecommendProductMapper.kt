/*
 * Copies a RecommendProductDto into an ImpressionKeyword field by field, renaming some fields.
 */
package app.product

import domain.ImpressionKeyword

fun RecommendProductDto.toRecommendProduct(): ImpressionKeyword {
    return ImpressionKeyword(
        adProductId = adPurchaseId,
        keyword = keyword,
        brand = ImpressionKeyword.Brand(
            index = brand.id,
            name = brand.name,
            korName = brand.fullName,
        ),
        product = ImpressionKeyword.Product(
            id = product.id,
            name = product.name,
        )
    )
}
