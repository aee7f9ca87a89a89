package category

/** A category the product search is narrowed to: its code and the name shown for it. */
data class CategoryFilter(val code: String, val name: String)
