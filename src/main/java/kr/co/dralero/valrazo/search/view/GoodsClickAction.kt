/*
 * Adapts a (Goods, Int) click callback to a one-argument handler by binding the item and its
 * index.
 */
package kr.co.dralero.valrazo.search.view

import goods.Goods

internal class GoodsClickAction(
    private val onClickGoodsItem: (Goods, Int) -> Unit,
    private val goods: Goods,
    private val index: Int
): (Goods) -> Unit {
    /**
     * The clicked argument is ignored; the goods captured at construction are reported instead.
     */
    override fun invoke(clickedGoods: Goods) = onClickGoodsItem(goods, index)
}
