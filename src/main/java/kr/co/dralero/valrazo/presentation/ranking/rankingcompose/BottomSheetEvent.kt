package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductCategory

/** What the ranking detail's sheet lists: the themes, the categories of [category]'s row, or (None) the brands. */
sealed class BottomSheetEvent {
    object Shortcuts : BottomSheetEvent()
    data class Category(val category: RankingProductCategory) : BottomSheetEvent()
    object None : BottomSheetEvent()
}
