package jg

import app.commerce.ResponseWrapper
import io.reactivex.Single

/** The member's cart count (commerce/users/me/cart-count). */
interface ShoppingRepository {
    val cartCount: Single<ResponseWrapper>
}
