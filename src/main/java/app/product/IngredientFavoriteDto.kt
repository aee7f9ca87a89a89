package app.product

import com.google.gson.annotations.SerializedName

/** Whether the signed-in user keeps an ingredient in a favourite folder (users/me/favorite/ingredients/{id}). */
class IngredientFavoriteDto(
    @SerializedName("is_favorite") val isFavorite: Boolean = false,
    @SerializedName("folder_ids") val folderIds: List<Int>? = null,
)
