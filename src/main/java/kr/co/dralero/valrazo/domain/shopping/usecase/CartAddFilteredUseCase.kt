/*
 * Forwards a cart page request to addCart, passing the inverse of useFilter and a final false.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

class CartAddFilteredUseCase(
    private val addCartUseCase: AddCartUseCase
) {

    fun fetchCartPageFiltered(goodsId: Int, offset: Int, limit: Int, useFilter: Boolean) =
        addCartUseCase.addCart(goodsId, offset, limit, !useFilter, false)
}
