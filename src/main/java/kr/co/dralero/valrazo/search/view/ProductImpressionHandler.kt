/*
 * Impression callback bound to a list index and a product. When invoked it ignores its argument
 * and forwards the bound index and product, with the index first.
 */
package kr.co.dralero.valrazo.search.view

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import product.ProductCardEntity

internal class ProductImpressionHandler(
    private val onProductImpression: Function2<Int, ProductCardEntity, Unit>,
    private val index: Int,
    private val product: ProductCardEntity,
): Function1<ProductCardEntity, Unit> {
    override fun invoke(shownProduct: ProductCardEntity) {
        onProductImpression.invoke(index, product)
    }

}
