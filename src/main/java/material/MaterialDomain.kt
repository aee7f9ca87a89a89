package material

/** A functional material of a product, with its ingredients, functions and precautions. */
data class MaterialDomain(
    val korName: String?,
    val engName: String?,
    val materialIngredientList: List<MaterialIngredientDomain>,
    val functionalityList: List<String>,
    val precautionList: List<String>,
)
