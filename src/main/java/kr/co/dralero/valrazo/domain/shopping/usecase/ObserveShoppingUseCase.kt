/*
 * Turns the repository's shopping info into an Observable, which the rx2 asFlow extension
 * requires, and then into a coroutine Flow.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kotlinx.coroutines.rx2.asFlow
import repository.ShoppingGoodsRepository

class ObserveShoppingUseCase(
    private val shoppingRepository: ShoppingGoodsRepository
) {

    fun observeShopping() = shoppingRepository.getShoppingInfo().toObservable().asFlow()
}
