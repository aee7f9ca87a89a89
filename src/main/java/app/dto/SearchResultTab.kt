package app.dto

/** One ranking of a product's common info. No caller reads a field yet. */
class SearchResultTab {
    fun toDomain(): SearchResultTab = this
}
