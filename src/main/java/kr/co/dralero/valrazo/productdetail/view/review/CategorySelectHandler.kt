/*
 * Passes a chosen ProductCategory straight to the fragment's category handler, so that the handler
 * can go where a one-argument function is expected.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import category.ProductCategory
import kotlin.jvm.functions.Function1

internal class CategorySelectHandler(
    private val fragment: ProductDetailTabReviewIngredientFragment,
) :
    Function1<ProductCategory, Unit> {
    override fun invoke(p1: ProductCategory) {
        onCategorySelected(p1)
    }

    private fun onCategorySelected(category: ProductCategory) {
        fragment.handleCategorySelected(category)
    }
}
