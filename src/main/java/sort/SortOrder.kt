package sort

/** The product review list's orders: [value] is the server's `order`, [displayName] the sort chip's text and the log's. */
enum class SortOrder(val value: String, val displayName: String) {
    USEFUL("like", "유용한순"),
    RECENT("recent", "최신순");

    companion object {
        /** The two orders the sort chip toggles between, the default first. */
        @JvmStatic
        fun toggleOptions(): List<SortOrder> = listOf(USEFUL, RECENT)
    }
}
