/*
 * Adapts the commerce API's RxJava Singles to the repository's return types. Cart and wish calls
 * become cold Flows that block on the Single inside flowOn(Dispatchers.IO). Goods-page and search
 * calls wrap the blocking call in Single.fromCallable, so the subscriber's scheduler decides the
 * thread. No state is kept between calls, and each collection or subscription issues a fresh
 * request.
 */
package kr.co.dralero.valrazo.data.shopping.repo

import app.api.CommerceApi
import app.dto.AddCartDto
import app.dto.AddCartRequests
import app.dto.RelatedGoodsDto
import app.dto.WishGoodsRequest
import app.dto.WishResponse
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import paging.ProductPage
import ua.ApplyResponse

/** [CommerceRepository] over the commerce API (whose calls are RxJava 3 Singles). */
class CommerceRepositoryImpl(
    private val webservice: CommerceApi,
) : CommerceRepository {

    override fun addToCart(
        userId: String,
        addCartRequest: AddCartRequests,
        isCheck: Boolean,
        moveToCart: Boolean,
    ): Flow<AddCartDto> = flow {
        // The API answers with a list, and each item is emitted on its own. A collector sees one
        // AddCartDto per entry, and an empty list completes the flow without emitting.
        webservice.addCartItems(userId, isCheck, moveToCart, addCartRequest).blockingGet().forEach { emit(it) }
    }.flowOn(Dispatchers.IO)

    override fun insertGoodsWish(userId: String, goodsId: Int): Flow<WishResponse> = flow {
        emit(webservice.addWish(userId, WishGoodsRequest(goodsId)).blockingGet())
    }.flowOn(Dispatchers.IO)

    override fun deleteGoodsWish(userId: String, goodsId: Int): Flow<WishResponse> = flow {
        emit(webservice.deleteWish(userId, goodsId).blockingGet())
    }.flowOn(Dispatchers.IO)

    /**
     * fromCallable defers the request until subscription, and an error thrown by blockingGet
     * reaches the subscriber as the Single's error.
     */
    override fun fetchGoodsPage(goodsId: Int, offset: Int, limit: Int): Single<ApplyResponse<List<RelatedGoodsDto>>> =
        Single.fromCallable { webservice.getRelationGoods(goodsId, offset, limit).blockingGet() }

    override fun searchGoods(
        keyword: String, sortCode: String, limit: Int, offset: Int, activatedFilter: String, minPrice: Int?, maxPrice: Int?,
    ): Single<ProductPage> = Single.fromCallable {
        val page = webservice.searchGoods(keyword, sortCode, limit, offset, activatedFilter, minPrice, maxPrice).blockingGet()
        // A missing meta is replaced by an empty SearchResponseDto, so ProductPage always receives
        // a non-null meta.
        ProductPage(page.data, page.meta ?: app.product.SearchResponseDto())
    }
}
