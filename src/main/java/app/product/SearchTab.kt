package app.product

/** The tabs of a text search's result, by the id the screens pass and log ("search_contents_option"). */
enum class SearchTab(val id: String) {
    ALL("uni"),
    PRODUCT("product"),
    REVIEW("review"),
    SHOPPING("goods");

    companion object {
        /** The tab of [id], or null for an unknown one. */
        fun fromId(id: String): SearchTab? = entries.firstOrNull { it.id == id }
    }
}
