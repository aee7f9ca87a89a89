package app.dto

import com.google.gson.annotations.SerializedName
import material.MaterialDomain

data class MaterialDto(
	@SerializedName("kor_name") val korName: String?,
	@SerializedName("eng_name") val engName: String?,
	@SerializedName("material_content_list") val materialContentList: List<String>,
	@SerializedName("functionality_list") val functionalityList: List<String>,
	@SerializedName("precaution_list") val precautionList: List<String>,
	@SerializedName("material_ingredient_list") val materialIngredientList: List<MaterialIngredientDto>
) {
	fun toDomain(): MaterialDomain {
		// Arguments are positional, so their order must match the MaterialDomain constructor:
		// Korean name, English name, ingredients, functionalities, precautions; orEmpty turns a
		// missing ingredient list into an empty one.
		return MaterialDomain(
			korName,
			engName,
			materialIngredientList.orEmpty().map { it.toDomain() },
			functionalityList,
			precautionList
		)
	}
}
