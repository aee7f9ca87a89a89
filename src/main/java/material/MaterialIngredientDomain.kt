package material

import productdetail.ContentInfoDomain

/** One ingredient of a material; contentInfo is null when the server gave none. */
data class MaterialIngredientDomain(
    val id: Int,
    val displayName: String,
    val contentInfo: ContentInfoDomain?,
    val subIngredientList: List<MaterialSubIngredientDomain>,
)
