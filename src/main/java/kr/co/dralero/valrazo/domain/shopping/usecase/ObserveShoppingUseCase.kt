package kr.co.dralero.valrazo.domain.shopping.usecase

import kotlinx.coroutines.rx2.asFlow
import repository.ShoppingRepository2

class ObserveShoppingUseCase(
    private val shoppingRepository: ShoppingRepository2
) {

    /**
     * Turns the Rx source into an Observable first, then into a coroutine Flow.
     */
    fun observeShopping() = shoppingRepository.getShoppingInfo().toObservable().asFlow()
}
