/*
 * Maps a similar-product result to true when its product list is empty, as a LiveData map
 * function.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import ingredient.SimilarProductResult

object IsEmptyProductsMapper : (SimilarProductResult) -> Boolean {
    override fun invoke(similarProductResult: SimilarProductResult): Boolean {
        return similarProductResult.products.isEmpty()
    }
}
