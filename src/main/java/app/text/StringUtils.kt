package app.text

object StringUtils {

    /**
     * Returns the text before the first s, or the whole string if s is absent. Example: ("a.b.c",
     * '.') gives "a".
     */
    fun substringBefore(str: String, s: Char): String {
        val indexOf = str.indexOf(s)
        if (indexOf <= -1) {
            return str
        }
        return str.substring(0, indexOf)
    }
}
