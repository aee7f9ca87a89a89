package mediation

/** What an ad mediation log names: the creative, the page and slot it showed in, its rank. */
data class AdParams(
    val bannerId: Int,
    val servicePageId: String,
    val adType: String,
    val rankNumber: Int,
    val sectionName: String? = null,
)
