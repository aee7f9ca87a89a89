package benefit

/** The first-shopping support's title and description. */
data class SupportEntity(val title: String, val description: String) {
    companion object {
        fun empty() = SupportEntity("", "")
    }
}
