package app.text

object NameFormatter {

    /**
     * The name to show from a list of names joined by [separator]: the first one, trimmed.
     * Example: ("정제수;물", ';') gives "정제수". Text without the separator comes back trimmed.
     */
    fun format(names: String, separator: Char): String =
        StringUtils.substringBefore(names, separator).trim()
}
