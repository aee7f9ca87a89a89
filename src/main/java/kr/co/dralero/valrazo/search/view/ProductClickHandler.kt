/*
 * Click callback bound to one product and its list index. It ignores the product it receives and
 * reports the bound pair in product-then-index order.
 */
package kr.co.dralero.valrazo.search.view

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import product.ProductCardEntity

class ProductClickHandler(
    private val onClickProductItem: Function2<ProductCardEntity, Int, Unit>,
    private val product: ProductCardEntity,
    private val index: Int
): Function1<ProductCardEntity, Unit>{
    override fun invoke(clickedProduct: ProductCardEntity) = onClickProductItem.invoke(product, index)

}
