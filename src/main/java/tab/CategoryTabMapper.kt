package tab

import app.categories.CategoryDto

object CategoryTabMapper {

    /** A category without a name gives no tab. */
    fun toCategoryTab(category: CategoryDto): CategoryTab? = category.name?.let { CategoryTab(category.id, it) }
}
