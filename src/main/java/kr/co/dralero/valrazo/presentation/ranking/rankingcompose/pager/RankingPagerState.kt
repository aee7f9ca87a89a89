/*
 * Extends PagerState so the page count comes from a swappable lambda kept in snapshot state, and
 * tracks an id for each page number. updatePageIndices rebuilds that map from a theme's
 * sub-themes, putPageIndex overrides single entries, and Saver keeps page, offset, count and map
 * across recreation.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.pager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme

class RankingPagerState(
    initialPage: Int,
    initialPageOffsetFraction: Float,
    updatedPageCount: () -> Int,
) : PagerState(
        initialPage,
        initialPageOffsetFraction,
    ) {
    /**
     * The lambda is held in MutableState so it can be replaced after the state is remembered, and
     * pageCount calls it on every read.
     */
    var updatedPageCount: MutableState<() -> Int> = mutableStateOf(updatedPageCount)

    private val pageIndexMap: MutableMap<Int, Int> = mutableMapOf()
    val pageIndexMapView: Map<Int, Int> = pageIndexMap

    override val pageCount: Int
        get() = updatedPageCount.value()

    fun updatePageIndices(theme: RankingTheme) {
        pageIndexMap.clear()
        for (page in 0 until pageCount) {
            val rankingScreenProduct =
                theme.subThemes.getOrNull(page)
            val firstCategoryAttributeType =
                rankingScreenProduct?.categories?.firstOrNull()
            val firstCategoryAttributeId =
                firstCategoryAttributeType?.childCategory
            // The default is the first category's child category id when one exists; otherwise it
            // is the sub-theme's own id, or -1 when the page has no sub-theme, so page 3 of a
            // theme with two sub-themes maps to -1.
            val defaultPageIndex =
                if (rankingScreenProduct != null && firstCategoryAttributeType != null && firstCategoryAttributeId != null) {
                    firstCategoryAttributeId.id
                } else {
                    rankingScreenProduct?.id ?: -1
                }
            pageIndexMap[page] = defaultPageIndex
        }
    }

    fun putPageIndex(
        page: Int,
        pageIndex: Int,
    ) {
        pageIndexMap[page] = pageIndex
    }

    companion object {
        val Saver = listSaver<RankingPagerState, Any>(
            save = {
                listOf(
                    it.currentPage,
                    it.currentPageOffsetFraction,
                    it.pageCount,
                    it.pageIndexMap,
                )
            },
            restore = {
                val initialPage = it[0] as Int
                val initialPageOffsetFraction = it[1] as Float
                val updatedPageCount = { it[2] as Int }
                RankingPagerState(
                    initialPage = initialPage,
                    initialPageOffsetFraction = initialPageOffsetFraction,
                    updatedPageCount = updatedPageCount,
                ).apply {
                    // The saved entries replace whatever the new instance holds, so ids chosen
                    // before recreation are kept.
                    pageIndexMap.clear()
                    pageIndexMap.putAll(it[3] as Map<Int, Int>)
                }
            },
        )
    }
}
