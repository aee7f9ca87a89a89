package hg

/** The review search's orders and filter options for one term. */
data class ReviewFilter(
    val orders: List<ReviewOrder>,
    val filterOptions: List<FilterOption>,
) {
    /** One filter value: [label] is the filter's key, [value] the value sent under it. */
    data class FilterOption(
        val label: String,
        val value: String?,
        val values: List<FilterOption>? = null,
    )
}
