package app.categories

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: sale_goods/categories' categories. */
class CategoryResponse(@SerializedName("categories") val categories: List<CategoryDto>? = null)
