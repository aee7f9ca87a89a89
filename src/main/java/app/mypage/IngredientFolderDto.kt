package app.mypage

import com.google.gson.annotations.SerializedName

/** One of the signed-in user's ingredient folders (users/me/favorite/ingredient-folders); the count only with needs_count. */
class IngredientFolderDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("ingredient_count") val ingredientCount: Int = 0,
)
