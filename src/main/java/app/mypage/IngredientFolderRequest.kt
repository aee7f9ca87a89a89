package app.mypage

import com.google.gson.annotations.SerializedName

/** The name of an ingredient folder to create or rename. */
class IngredientFolderRequest(@SerializedName("name") val name: String)
