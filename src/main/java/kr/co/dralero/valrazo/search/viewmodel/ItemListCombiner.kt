/*
 * Maps each ProductModel to a ProductCardEntity and pairs the result with the search history list,
 * which passes through unchanged.
 */
package kr.co.dralero.valrazo.search.viewmodel

import model.ProductCardEntity
import product.ProductModel

object ItemListCombiner {
    suspend fun combineLists(
        productList: List<ProductModel>,
        historyList: List<SearchHistory>,
    ): Pair<List<ProductCardEntity>, List<SearchHistory>> {
        return productList.map(ProductCardEntity::create) to historyList
    }
}
