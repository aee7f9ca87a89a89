package datasource

import commerce.ProductResponse
import io.reactivex.Observable
import io.reactivex.Single

/** A product's goods (product-goods-pair) fetched by one of its ids and kept, so the other ids' observers see it too. */
interface ProductCacheRepository {
    fun fetchProductDetailAndCache(productId: Int): Single<ProductResponse>
    fun fetchEncryptedProduct(encryptedProductId: String): Single<ProductResponse>
    fun fetchGoodsInfo(goodsId: Int): Single<ProductResponse>
    fun observeProductByEncryptedId(encryptedProductId: String): Observable<ProductResponse>
    fun observeProductById(productId: Int): Observable<ProductResponse>
    fun observeGoodsById(goodsId: Int): Observable<ProductResponse>
}
