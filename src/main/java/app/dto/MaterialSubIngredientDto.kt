/*
 * A sub-ingredient with its content amount and intake unit, copied field by field into
 * MaterialSubIngredientDomain.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import material.MaterialSubIngredientDomain

data class MaterialSubIngredientDto(
	@SerializedName("name") val name: String,
	@SerializedName("content_capacity") val contentCapacity: Double,
	@SerializedName("intake_unit") val intakeUnit: String
) {
	/**
	 * No unit conversion happens; capacity and unit pass through exactly as sent.
	 */
	fun toDomain(): MaterialSubIngredientDomain {
		return MaterialSubIngredientDomain(
			name = name,
			contentCapacity = contentCapacity,
			intakeUnit = intakeUnit
		)
	}
}
