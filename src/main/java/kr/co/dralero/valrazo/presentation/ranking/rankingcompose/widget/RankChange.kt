package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.widget

/** A row's move since the last ranking: up or down by [value], new, or kept. */
sealed class RankChange(val label: String) {
    class Up(value: Int) : RankChange("▲$value")
    class Down(value: Int) : RankChange("▼$value")
    object New : RankChange("NEW")
    object Same : RankChange("-")

    companion object {
        /** [type] as the ranking sends it (UP, DOWN, NEW); anything else is no change. */
        fun of(type: String?, value: Int): RankChange = when (type?.uppercase()) {
            "UP" -> Up(value)
            "DOWN" -> Down(value)
            "NEW" -> New
            else -> Same
        }
    }
}
