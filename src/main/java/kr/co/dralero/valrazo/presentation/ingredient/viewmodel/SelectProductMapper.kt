/*
 * Extracts the selected product from a similar-product result, for use as a LiveData map function
 * by SimilarIngredientProductViewModel.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import ingredient.ProductItem
import ingredient.SimilarProductResult

object SelectProductMapper : (SimilarProductResult) -> ProductItem {
    override fun invoke(similarProductResult: SimilarProductResult): ProductItem {
        return similarProductResult.selectedProduct
    }
}
