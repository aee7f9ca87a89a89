package kr.co.dralero.valrazo.presentation.inner_beauty.compare.model

/** One functional material across the compared foods: [contents] holds each food's amount, in the foods' order (null: not in it). */
data class IngredientLine(val id: Int, val name: String, val contents: List<String?>)
