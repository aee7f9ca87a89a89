/*
 * Asks the shopping repository for an item's goods sorted by the given sort types, converted to
 * their value fields in the same order.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import benefit.GoodsSortType
import repository.ShoppingRepository

class GetOrdersByStatusUseCase(
    private val shoppingRepository: ShoppingRepository
) {

    fun getOrdersByStatus(itemId: Int, orders: List<GoodsSortType>) =
        shoppingRepository.getSortedGoods(
            itemId,
            orders.map(GoodsSortType::value)
        )
}
