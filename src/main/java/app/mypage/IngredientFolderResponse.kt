package app.mypage

import com.google.gson.annotations.SerializedName

/** The ingredient folder the server created or renamed. */
class IngredientFolderResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
)
