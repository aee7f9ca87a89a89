package shopping

import benefit.BrandHallEntity

/** A row of the shopping home's list: the nickname header, one AI-picked goods, or the recommendation sections. */
sealed interface ShoppingItem {
    data class Header(val nickname: String) : ShoppingItem

    data class GoodsItem(val meta: DailySpecialsAIMeta, val dailySpecialsGoods: DailySpecialsGoods) : ShoppingItem

    /** The shelves above the AI picks; a section switched off or failed is null. */
    data class RecommendationSections(
        val customRecommend: RecommendationSection?,
        val brandHallRecommend: BrandHallEntity?,
        val suggestionRecommendAll5: RecommendationSection?,
        val suggestionRecommendAll7: RecommendationSection?,
        val suggestionRecommendAll2: RecommendationSection?,
        val suggestionRecommendAll6: RecommendationSection?,
        val suggestionRecommendAll: RecommendationSection?,
        val suggestionRecommendAll3: RecommendationSection?,
        val suggestionRecommendAll4: RecommendationSection?,
    ) : ShoppingItem
}
