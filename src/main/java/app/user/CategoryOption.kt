package app.user

import com.google.gson.annotations.SerializedName
import model.Category

/** A 1:1 inquiry category (questions/categories) with its subcategories. */
data class CategoryOption(
    val id: Int = 0,
    override val name: String? = null,
    @SerializedName("subcategories")
    val subcategories: List<SubcategoryOption>? = null,
) : Category
