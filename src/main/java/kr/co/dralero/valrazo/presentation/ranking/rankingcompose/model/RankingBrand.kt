package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model

import app.ranking.RankingBrandDto

/** A brand row of a brand ranking. */
data class RankingBrand(val id: Int, val name: String, val rank: Int) {
    companion object {
        fun from(dto: RankingBrandDto): RankingBrand = RankingBrand(dto.id, dto.name.orEmpty(), dto.rank)
    }
}
