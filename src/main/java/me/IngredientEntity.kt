package me

import entity.IngredientPurposeEntity

/** One ingredient of a product's ingredient info. */
data class IngredientEntity(
    val id: Int,
    val korean: String,
    val english: String,
    val ewg: String?,
    val ewgDataAvailabilityText: String?,
    val purpose: String?,
    val purposes: List<IngredientPurposeEntity>,
    val limitation: String,
    val isAllergy: Boolean,
    val isTwenty: Boolean,
    val twentyDetail: String,
    val skinType: String?,
    val cosmedical: String?,
    val skinRemarkGoode: String?,
    val skinRemarkBad: String?,
    val forbidden: String,
    val concentrationInfo: String?,
)
