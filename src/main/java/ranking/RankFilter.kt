package ranking

/**
 * What a valrazo_rank link asks for: [type] is the ranking theme to open, [value] its category (null: the
 * ranking's own). Links by age, skin, trouble or brand open the default theme: the stand-in's themes are by category.
 */
sealed class RankFilter(val type: Int, val value: Int? = null) {
    object Unspecified : RankFilter(DEFAULT_RANKING_ID)

    class RankingId(rankingId: Int, val previewRankingId: Int) : RankFilter(rankingId)

    class Age private constructor(val age: Int) : RankFilter(DEFAULT_RANKING_ID) {
        companion object {
            fun of(age: Int): Age = Age(age)
        }
    }

    class Keyword private constructor(val keyword: String) : RankFilter(DEFAULT_RANKING_ID) {
        companion object {
            fun of(keyword: String): Keyword = Keyword(keyword)
        }
    }

    object Brand : RankFilter(DEFAULT_RANKING_ID)

    companion object {
        const val DEFAULT_RANKING_ID = 1
    }
}
