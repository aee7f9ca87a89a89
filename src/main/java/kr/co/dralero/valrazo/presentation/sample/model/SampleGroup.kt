package kr.co.dralero.valrazo.presentation.sample.model

/** A card of the sample request list: the sample goods of one category, under a title and description. */
data class SampleGroup(
    val code: String,
    val title: String,
    val description: String,
    val goods: List<SampleGoods>,
)
