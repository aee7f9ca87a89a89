package hg

/** A category the search offers (search/categories): its code and name. */
data class SearchCategory(val code: String?, val name: String?)
