package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BrandEventModel

/** The brand list of the ranking sheet: loading, the brands (of a keyword search when [Success.isKeywordResult]) or an error. */
sealed class BrandState {
    object Loading : BrandState()
    data class Success(val brands: List<BrandEventModel.Brand>, val isKeywordResult: Boolean) : BrandState()
    data class Error(val throwable: Throwable) : BrandState()
}
