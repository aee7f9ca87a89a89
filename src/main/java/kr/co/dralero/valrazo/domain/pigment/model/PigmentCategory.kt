package kr.co.dralero.valrazo.domain.pigment.model

import pigment.Guide

/** A pigment category with its writing guide; isDefault is null when the category has no chip. */
data class PigmentCategory(
    val code: Int,
    val description: String,
    val guide: Guide?,
    val isDefault: Boolean?,
)
