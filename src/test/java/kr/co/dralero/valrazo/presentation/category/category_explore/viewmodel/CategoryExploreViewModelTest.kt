/*
 * Calls CategoryExploreViewModel.locate on a small two-level tree and checks the pair it returns
 * for each asked id: the category shown in the top bar and the selected tab.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel

import app.identity.Category
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules of category explore: which category the top bar shows and which tab is selected for the asked id. */
class CategoryExploreViewModelTest {
    private val toner = Category(2, "스킨/토너")
    private val serum = Category(3, "에센스/세럼")
    private val skin = Category(1, "스킨케어", listOf(toner, serum))
    private val lip = Category(6, "립")
    private val makeup = Category(5, "메이크업", listOf(lip))
    private val tree = listOf(skin, makeup)

    @Test
    fun aSubCategoryIsATabOfItsParentAndAFirstLevelOneSelectsItsFirstTab() {
        // A second-level id such as 3 gives its parent and itself. A first-level id such as 5
        // gives itself and its first child. An id of 0 gives the first parent and that parent's
        // first child.
        assertEquals(skin to serum, CategoryExploreViewModel.locate(tree, 3))
        assertEquals(makeup to lip, CategoryExploreViewModel.locate(tree, 5))
        assertEquals(skin to toner, CategoryExploreViewModel.locate(tree, 0))
    }

    @Test
    fun anUnknownIdIsNeither() {
        // An id found at neither level, or any id in an empty tree, gives two nulls.
        assertEquals(null to null, CategoryExploreViewModel.locate(tree, 999))
        assertEquals(null to null, CategoryExploreViewModel.locate(emptyList(), 0))
    }
}
