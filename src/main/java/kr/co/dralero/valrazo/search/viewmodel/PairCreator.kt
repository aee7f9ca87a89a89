/*
 * Pairs a ProductCardEntity list with a TrendList, changing neither.
 */
package kr.co.dralero.valrazo.search.viewmodel

import model.ProductCardEntity
import model.TrendList

object PairCreator {
    fun createPair(mdPicks: List<ProductCardEntity>, trends: TrendList) = mdPicks to trends
}
