/*
 * Models the ranking screen as loading, one of three content variants, or an error that carries
 * its Throwable. Each content variant wraps a product or brand entity and exposes it as content.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import uf.RankingProductsResult

sealed class RankingUiState {
    object LoadingState : RankingUiState()

    sealed class ContentState : RankingUiState() {

        data class GridContent(
            val entity: RankingProductsResult.ProductEntity
        ) : ContentState() {
            val content get() = entity
        }

        data class ListContent(
            val entity: RankingProductsResult.ProductEntity,
            val isGoods: Boolean,
        ) : ContentState() {
            val content get() = entity
            /**
             * This only mirrors isGoods; no separate review flag is stored.
             */
            val isReviewEventVisible get() = isGoods
        }

        data class BrandContent(
            val entity: RankingProductsResult.BrandEntity,
        ) : ContentState() {
            val content get() = entity
        }
    }

    data class ErrorState(val throwable: Throwable) : RankingUiState()
}
