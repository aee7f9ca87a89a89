package model

/** How a product search filter acts: a trigger opens the filter sheet on its tab, a unique filter toggles by itself. */
enum class FilterKind { TRIGGER, UNIQUE }

/**
 * A filter of the product text search: a tab of the filter sheet (brands, category), a group under it, or one
 * selectable value. [parentId] names the search parameter the value is sent under.
 */
data class SearchFilter(
    val kind: FilterKind,
    val parentId: String?,
    val id: String?,
    val name: String,
    val depth: Int = 0,
    val children: List<SearchFilter>? = null,
) {
    /** The chip text. */
    val label: String get() = name

    /** The search parameter, the value and the kind, under the names the product tab reads. */
    val key: String? get() = parentId
    val value: String? get() = id
    val type: FilterKind get() = kind

    /** The search parameter, as the brand-grouped results' chips name it. */
    val code: String? get() = parentId

    /** The parent filter, as the grouped chips' names are keyed. */
    val parentKey: String? get() = parentId

    /** A unique filter drawn with an icon (the shopping-bag chip). */
    val isTypeIcon: Boolean get() = kind == FilterKind.UNIQUE && parentId == null

    /** The brand-grouped results' fixed filters. */
    object Filter {
        val EZZIM = SearchFilter(FilterKind.UNIQUE, "ezzim", "Y", "에찜")
        val NEW = SearchFilter(FilterKind.UNIQUE, "new", "Y", "신제품")
    }

    companion object {
        /** The chips of the brand-grouped results: the brand and category tabs, then the fixed filters. */
        fun getDefaultFilters(context: android.content.Context?): List<SearchFilter> = listOf(
            SearchFilter(FilterKind.TRIGGER, "brands", null, "브랜드"),
            SearchFilter(FilterKind.TRIGGER, "selectedCategoryCode", null, "카테고리"),
            Filter.EZZIM,
            Filter.NEW,
        )
    }
}

/** The filters with all their descendants, depth first. */
fun List<SearchFilter>.flattenFilters(): List<SearchFilter> = flatMap { listOf(it) + it.children.orEmpty().flattenFilters() }

/** A picked category as it is kept among the selected filters, sent as selectedCategoryCode. */
fun SearchFilter.toSelectedFilter(parentName: String): SearchFilter =
    copy(kind = FilterKind.TRIGGER, parentId = "selectedCategoryCode", name = name.ifEmpty { parentName }, children = null)
