package me

import entity.IngredientPurposeEntity

/** A product's ingredient info: its type code (1 product, 2 with sub-products), purpose order and ingredients. */
data class IngredientInfoEntity(
    val productType: Int,
    val purposes: List<IngredientPurposeEntity>,
    val ingredients: List<IngredientEntity>?,
    val subProductIngredients: List<SubProductEntity>?,
)
