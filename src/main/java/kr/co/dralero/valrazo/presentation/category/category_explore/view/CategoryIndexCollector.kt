/*
 * Turns a flow of pager page indices into category select actions, passed to the given callback,
 * so the category list follows the pager.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreAction
import model.CategoryItem

// Selects the category at each emitted page index.
internal fun categoryIndexCollector(
    onCategorySelected: (CategoryExploreAction.Category.Select) -> Unit,
    categories: List<CategoryItem>,
): FlowCollector<Int> = FlowCollector {
    val mainIndex = it
    // The index must lie within categories or get throws; the matching item's id is sent with both
    // flags false.
    onCategorySelected(CategoryExploreAction.Category.Select(categories[mainIndex].id, false, false))
}
