package kr.co.dralero.valrazo.domain.pigment.model

/** A skin tone: its code and label. */
data class SkinToneEntity(
    val code: Int,
    val description: String,
)
