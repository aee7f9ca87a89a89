package filter

/**
 * Tells link values that are no real value (e.g. "null" or "undefined" written by a web page
 * into a link) so they are not passed on as a search filter.
 */
object BannedWordFilter {
    private val BANNED = setOf("null", "undefined", "nan", "none")

    @JvmStatic
    fun isBanned(word: String): Boolean = word.trim().lowercase() in BANNED
}
