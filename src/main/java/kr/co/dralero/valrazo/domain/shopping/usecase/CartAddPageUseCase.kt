/*
 * Forwards a cart page request to addCart with both trailing flags set to true.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

class CartAddPageUseCase(
    private val addCartUseCase: AddCartUseCase
) {

    fun fetchCartPage(goodsId: Int, offset: Int, limit: Int) =
        addCartUseCase.addCart(goodsId, offset, limit, true, true)
}
