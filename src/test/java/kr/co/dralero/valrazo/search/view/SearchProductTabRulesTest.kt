package kr.co.dralero.valrazo.search.view

import model.FilterKind
import model.SearchFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the 제품 tab's filter row rests on: the row's labels count the picked brands and name the picked category. */
@RunWith(RobolectricTestRunner::class)
class SearchProductTabRulesTest {

    private val brandTab = SearchFilter(FilterKind.TRIGGER, "brands", null, "브랜드")
    private val categoryTab = SearchFilter(FilterKind.TRIGGER, "selectedCategoryCode", null, "카테고리")

    @Test
    fun theRowCountsPickedBrandsAndNamesThePickedCategory() {
        val fragment = TextSearchResultProductFragment()
        val picked = listOf(
            SearchFilter(FilterKind.TRIGGER, "brands", "1", "라운드랩"),
            SearchFilter(FilterKind.TRIGGER, "brands", "2", "토리든"),
            SearchFilter(FilterKind.TRIGGER, "selectedCategoryCode", "A01", "스킨/토너"),
        )
        assertEquals(listOf("브랜드 2", "스킨/토너"), fragment.mergeSelectedFilters(listOf(brandTab, categoryTab), picked).map { it.name })
        assertEquals(listOf("브랜드", "카테고리"), fragment.mergeSelectedFilters(listOf(brandTab, categoryTab), emptyList()).map { it.name })
        // sent by search parameter: the brands together, the category beside them
        assertEquals(mapOf("brands" to listOf("1", "2"), "selectedCategoryCode" to listOf("A01")), picked.searchFilterIds())
    }
}
