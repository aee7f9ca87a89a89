package kr.co.dralero.valrazo.presentation.inner_beauty.compare.model

/** A compared food's brand; a tap opens the brand's page. */
data class Brand(val id: Int, val name: String)
