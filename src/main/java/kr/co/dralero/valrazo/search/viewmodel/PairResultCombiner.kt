/*
 * Flattens the product and history pair plus a ReviewDraftBundle into one Triple, ordered
 * products, histories, bundle.
 */
package kr.co.dralero.valrazo.search.viewmodel

import model.ProductCardEntity
import review.ReviewDraftBundle

object PairResultCombiner {
    suspend fun combinePair(
        pair: Pair<List<ProductCardEntity>, List<SearchHistory>>, draftBundle: ReviewDraftBundle,
    ) = Triple(
        pair.first,
        pair.second,
        draftBundle,
    )
}
