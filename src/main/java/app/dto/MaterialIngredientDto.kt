/*
 * One ingredient of a material, mapped from JSON to MaterialIngredientDomain together with its
 * optional content info and sub-ingredients.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import material.MaterialIngredientDomain

data class MaterialIngredientDto(
	@SerializedName("id") val id: Int,
	@SerializedName("display_name") val displayName: String,
	@SerializedName("content_info") val contentInfo: ContentInfoDto?,
	@SerializedName("sub_ingredient_list") val subIngredientList: List<MaterialSubIngredientDto>
) {
	fun toDomain(): MaterialIngredientDomain {
		// A null contentInfo stays null, and each sub-ingredient is mapped in its original order.
		return MaterialIngredientDomain(
			id = id,
			displayName = displayName,
			contentInfo = contentInfo?.toDomain(),
			subIngredientList = subIngredientList.map { it.toDomain() }
		)
	}
}
