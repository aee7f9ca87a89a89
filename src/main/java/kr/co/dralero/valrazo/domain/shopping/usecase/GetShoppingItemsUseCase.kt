/*
 * Returns a Flow of shopping items for an item id, skipping the repository for negative ids;
 * invoke lets callers call the use case like a function.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kotlinx.coroutines.flow.flowOf
import repository.ShoppingGoodsRepository

class GetShoppingItemsUseCase(
    private val shoppingRepository: ShoppingGoodsRepository
) {

    /**
     * For example, itemId -1 yields a flow that emits one empty list, while 0 reaches getItems.
     */
    fun getShoppingItems(itemId: Int) = if (itemId < 0) {
        flowOf(emptyList())
    } else shoppingRepository.getItems(itemId)

    operator fun invoke(itemId: Int) = getShoppingItems(itemId)
}
