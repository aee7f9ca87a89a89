package ze

/**
 * One page of a search: its paging counts and the brands found. [empty] stands for "nothing yet".
 */
class SearchResultEntity(
    val meta: Meta,
    val brands: List<BrandEntity> = emptyList()
) {
    /** count = the rows of this page, totalCount = the rows of the whole search. */
    class Meta(val count: Int, val totalCount: Int)

    class BrandEntity(
        val id: Int,
        val name: String?,
        val alias: String?,
        val imageUrl: String?,
        val productCount: Int
    )

    val isEmpty: Boolean
        get() = brands.isEmpty()

    companion object {
        fun empty() = SearchResultEntity(Meta(0, 0))
    }
}
