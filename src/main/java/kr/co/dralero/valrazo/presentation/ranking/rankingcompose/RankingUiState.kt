package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import rankingentity.RankingProductsResult

/**
 * Loading, one of three content layouts, or an error; a when over it must cover each.
 */
sealed class RankingUiState {
    object LoadingState : RankingUiState()

    sealed class ContentState : RankingUiState() {

        data class Grid(
            val entity: RankingProductsResult.ProductEntity
        ) : ContentState()

        /**
         * Only List carries isGoods; Grid and Brand take the entity alone.
         */
        data class List(
            val entity: RankingProductsResult.ProductEntity,
            val isGoods: Boolean,
        ) : ContentState()

        data class Brand(
            val entity: RankingProductsResult.BrandEntity,
        ) : ContentState()
    }

    data class Error(val throwable: Throwable) : RankingUiState()
}
