package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

import app.ranking.RankingResponseDto
import xi.RankingItem
import xi.ThemeLayoutType

/**
 * A ranking theme of rankings/{id}: its sub themes (pages), each with category chips; a category's attributes
 * are the rankings its list is read from.
 */
data class RankingTheme(
    val id: Int,
    val name: String,
    val englishName: String? = null,
    val kind: RankingItem.Kind = RankingItem.Kind.CATEGORY,
    val layoutType: ThemeLayoutType = ThemeLayoutType.LIST,
    val categories: List<RankingProductCategory> = emptyList(),
    val subThemes: List<RankingTheme> = emptyList(),
    val queryType: String? = null,
    val queryOption: String? = null,
    val isSubThemeHidden: Boolean = true,
    val isCategoryHidden: Boolean = false,
    val isFilterDisabled: Boolean = true,
) {
    val isShoppingType: Boolean get() = kind == RankingItem.Kind.SHOPPING

    private val allCategories: List<RankingProductCategory>
        get() = categories.flatMap { listOf(it) + it.children } + subThemes.flatMap { it.allCategories }

    /** The category (chip) of this id, in this theme or its sub themes. */
    fun findCategory(id: Int): RankingProductCategory? = allCategories.firstOrNull { it.id == id }

    /** The chip row holding this category id: its parent category; the first one when none holds it. */
    fun categoryAt(id: Int): RankingProductCategory? =
        categories.firstOrNull { c -> c.id == id || c.children.any { it.id == id } } ?: categories.firstOrNull()

    fun categoryCode(id: Int): String = findCategory(id)?.code.orEmpty()

    fun findAttribute(id: Int): RankingAttributeItem? = findCategory(id)?.attributes?.firstOrNull { it.id == id }

    /** The category whose attributes are listed: only when it offers more than one. */
    fun attributeCategory(attributeId: Int): RankingProductCategory? =
        allCategories.firstOrNull { c -> c.attributes.size > 1 && c.attributes.any { it.id == attributeId } }

    fun isProductAttribute(id: Int): Boolean = findCategory(id) == null && allCategories.any { c -> c.attributes.any { it.id == id } }

    companion object {
        fun from(dto: RankingResponseDto): RankingTheme {
            val ranking = dto.ranking
            val category = dto.category
            fun chip(c: RankingResponseDto.Category, rankingId: Int) =
                RankingProductCategory(c.id, c.name.orEmpty(), c.code, listOf(RankingAttributeItem(rankingId, c.name.orEmpty())))
            val children = dto.subCategories.filter { it.rankingId != null }.map { chip(it, it.rankingId!!) }
            val main = category?.let { chip(it, ranking?.id ?: 0).copy(children = children) }
            val page = RankingTheme(
                id = ranking?.id ?: 0,
                name = ranking?.name.orEmpty(),
                englishName = ranking?.englishName,
                kind = RankingItem.Kind.from(ranking?.type),
                categories = listOfNotNull(main),
            )
            return page.copy(subThemes = listOf(page))
        }
    }
}
