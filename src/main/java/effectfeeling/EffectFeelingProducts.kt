package effectfeeling

/** The products recommended for an effect/feeling keyword, as the search result shows them. */
data class EffectFeelingProducts(val effectFeeling: EffectFeeling, val effectId: String, val isCampaign: Boolean, val products: List<ProductItem>)

data class EffectFeeling(val name: String)

data class ProductItem(val id: String, val name: String, val brandName: String, val tags: List<String>)

/** What the search knows of the term's effect feeling; [summary] says whether its products go before the others. */
data class EffectFeelingsResult(
    val effectFeeling: EffectFeeling = EffectFeeling(""),
    val effectId: String = "",
    val isCampaign: Boolean = false,
    val products: List<ProductItem> = emptyList(),
    val summary: Summary = Summary(false),
) {
    data class Summary(val showProducts: Boolean)
}
