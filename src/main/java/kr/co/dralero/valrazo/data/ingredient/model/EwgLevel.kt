/*
 * Sorts a raw EWG score string into one of four levels. Null or blank input is NONE; otherwise the
 * highest underscore-separated score is checked against the LOW, MODERATE and HIGH ranges.
 */
package kr.co.dralero.valrazo.data.ingredient.model

enum class EwgLevel {
    NONE,
    LOW,
    MODERATE,
    HIGH
    ;

    val range: IntRange
        get() = when (this) {
            NONE -> IntRange.EMPTY
            LOW -> 1..2
            MODERATE -> 3..6
            HIGH -> 7..10
        }

    companion object {
        fun fromEwg(ewg: String?): EwgLevel {
            if (ewg.isNullOrBlank()) return NONE

            val max = parseMaxScore(ewg)
            // For example "2_7" has max 7 and gives HIGH, while a maximum outside 1..10, such as
            // 0, reaches the error branch.
            val foundLevel = when {
                max in LOW.range -> LOW
                max in MODERATE.range -> MODERATE
                max in HIGH.range -> HIGH
                else -> error("EWG '$ewg' isn't covered.")
            }
            return foundLevel
        }

        // Highest score among the "_"-separated parts, e.g. "1_3" -> 3
        fun parseMaxScore(ewg: String): Int {
            // A part that is not an integer, such as the empty part in "1_", makes toInt throw.
            return ewg.split(Regex("_")).map { it.toInt() }.maxOrNull() ?: error("Required value was null.")
        }
    }
}
