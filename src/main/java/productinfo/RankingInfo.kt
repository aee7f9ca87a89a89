package productinfo

import rankings.RankingByCategoryEntity

/** The ranking's line: "스킨/토너 1위" (with the attribute when there is one). */
val RankingByCategoryEntity.name: String
    get() = listOf(categoryName, attributeName).filter { it.isNotEmpty() }.joinToString(" ") + " ${rank}위"

val RankingByCategoryEntity.image: String?
    get() = imageUrl
