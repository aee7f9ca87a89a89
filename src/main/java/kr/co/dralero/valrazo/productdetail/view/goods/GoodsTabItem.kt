/*
 * Each row carries the key the goods list uses as its diff identity. Image keys come from the
 * image's toString, Text keys are supplied by the caller, and the ixroRel and business rows share
 * fixed keys.
 */
package kr.co.dralero.valrazo.productdetail.view.goods

import business.BusinessInfo
import kr.co.dralero.valrazo.domain.shopping.usecase.IxroRelEntity

/** One section row of the goods tab's list. */
sealed class GoodsTabItem(val key: String) {
    class Image(val image: GoodsImageItem) : GoodsTabItem(image.toString())
    class Text(key: String, val text: String) : GoodsTabItem(key)
    class IxroRel(val ixroRel: IxroRelEntity) : GoodsTabItem("ixroRel")
    class Business(val info: BusinessInfo) : GoodsTabItem("business")
}
