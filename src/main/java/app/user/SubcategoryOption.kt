package app.user

import model.Category

/** A subcategory of a 1:1 inquiry category; its id is the one a question is sent under. */
data class SubcategoryOption(
    val id: Int = 0,
    override val name: String? = null,
) : Category
