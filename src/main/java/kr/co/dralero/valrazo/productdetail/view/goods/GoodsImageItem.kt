package kr.co.dralero.valrazo.productdetail.view.goods

/** One row of the goods tab's images: a description image folded or unfolded, the fold button, or a notice image. */
sealed class GoodsImageItem {
    data class CollapsedImage(val url: String) : GoodsImageItem()
    data class ExpandedImage(val url: String) : GoodsImageItem()
    object Collapse : GoodsImageItem()
    data class NoticeImage(val url: String) : GoodsImageItem()
}
