package kr.co.dralero.valrazo.data.category.repo

import app.category.CategoryItemDto
import io.reactivex.Single

/**
 * The product categories' source, handed to the category list popups (CategoryPopupWindow ->
 * CategoryListWindow). The award list loads its categories through ProductRepository, the search
 * lists pass theirs in; a popup given neither lists [fetchCategories].
 */
interface CategoryRepository {
    /** The top categories with their sub-categories (none unless the source loads them). */
    fun fetchCategories(): Single<List<CategoryItemDto>> = Single.just(emptyList())
}
