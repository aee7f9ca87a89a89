package uf

import app.ranking.RankingDetailDto

/** A sponsored product of a ranking theme (rankings/{id}/ad-product), listed like the ranking's products. */
typealias AdProduct = RankingDetailDto.Product
