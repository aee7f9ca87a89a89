/*
 * Holds the fixed list of theme category keys and a helper that keeps a count within bounds.
 */
package kr.co.dralero.valrazo.presentation.util

object ThemeCategoryUtils {

    /**
     * Built on first access and kept in this order.
     */
    val themeCategories: List<String> by lazy {
        listOf(
            "theme_category",
            "theme_brand",
            "theme_skin",
            "theme_age",
            "theme_baby",
            "theme_man"
        )
    }

    // Raises 0..9 to 10 and caps at 40; negative values are returned unchanged.
    fun clampCount(count: Int): Int {
        // For example, 5 becomes 10, 25 stays 25 and 50 becomes 40.
        return when {
            count in 0..9 -> 10
            count > 40 -> 40
            else -> count
        }
    }
}
