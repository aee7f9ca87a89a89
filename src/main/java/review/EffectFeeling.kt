package review

/**
 * One effect reviewers felt with the product ([name]), with the share of the product's effect mentions that name it
 * ([percent], 0..100) and the evidence shown when the section is expanded ([items]).
 */
data class EffectFeeling(
    val name: String,
    val percent: Int,
    val title: String = name,
    val items: List<Item> = emptyList(),
) {
    /** No review names the effect yet: the chart shows it as being analysed instead of a score. */
    fun isAnalyzing(): Boolean = percent == 0

    data class Item(val type: Type, val text: String)

    enum class Type(val icon: Int)
}
