package yf

/** What the review guide (GET reviews/guide) sets for writing: photo limit, points, minimum text length, guides. */
data class ReviewPointInfo(
    val maxImageCount: Int,
    val photoPoint: Int?,
    val textPoint: Int?,
    val shoppingPoint: Int?,
    val minTextLength: Int,
    val guide: Guide?,
) {
    data class Guide(val goodGuide: String?, val badGuide: String?, val honeyTipGuide: String?)
}
