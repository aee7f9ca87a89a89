package app.product

import com.google.gson.annotations.SerializedName

/** An ingredient name the autocomplete suggests (search/ingredients/autocomplete). */
class IngredientSearchHint(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
)
