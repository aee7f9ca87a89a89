package app.text

object StringUtils {

    /**
     * Returns the text before the first delimiter, or the whole text if it is absent. Example: ("a.b.c",
     * '.') gives "a".
     */
    fun substringBefore(text: String, delimiter: Char): String {
        val indexOf = text.indexOf(delimiter)
        if (indexOf <= -1) {
            return text
        }
        return text.substring(0, indexOf)
    }
}
