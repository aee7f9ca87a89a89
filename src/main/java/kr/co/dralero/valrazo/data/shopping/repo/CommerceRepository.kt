package kr.co.dralero.valrazo.data.shopping.repo

import app.dto.AddCartDto
import app.dto.AddCartRequests
import app.dto.RelatedGoodsDto
import app.dto.WishResponse
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import paging.ProductPage
import ua.ApplyResponse

/** The member's cart and goods wishes, and goods lists, on the commerce server. */
interface CommerceRepository {

    /**
     * Puts goods options into the member's cart and emits each cart line the server answers;
     * [isCheck] only checks (a temporary cart line), [moveToCart] replaces the amount.
     */
    fun addToCart(userId: String, addCartRequest: AddCartRequests, isCheck: Boolean, moveToCart: Boolean): Flow<AddCartDto>

    fun insertGoodsWish(userId: String, goodsId: Int): Flow<WishResponse>

    fun deleteGoodsWish(userId: String, goodsId: Int): Flow<WishResponse>

    /** One page of the goods related to [goodsId]; the meta block carries the total. */
    fun fetchGoodsPage(goodsId: Int, offset: Int, limit: Int): Single<ApplyResponse<List<RelatedGoodsDto>>>

    /**
     * One page of the goods matching [keyword] (search/goods) in [sortCode] order, with the selected
     * filter ids ([activatedFilter], comma separated) and price range.
     */
    fun searchGoods(keyword: String, sortCode: String, limit: Int, offset: Int, activatedFilter: String, minPrice: Int?, maxPrice: Int?): Single<ProductPage>
}
