package tab

/** The text search result's tabs, at their [position] in the result's pager. */
enum class SearchResultTab(val position: Int) {
    ALL(0),
    PRODUCT(1),
    REVIEW(2),
    SHOPPING(3),
}
