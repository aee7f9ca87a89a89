package app.identity

/** A category of the category tree (`categories`): its id, its name and its sub-categories. */
data class Category(
    val id: Int,
    val name: String,
    val subCategories: List<Category> = emptyList(),
)
