package repository

import app.dto.ProductEffect
import kotlinx.coroutines.flow.Flow

/** A product's effects, its encrypted id, the user's goods view counts of the day, and the new-product request. */
interface ProductRepository {
    fun observeGoodsViewCounts(productId: Int): Flow<List<ProductEffect>>
    suspend fun fetchEncryptedProductId(productId: Int): String
    suspend fun updateGoodsViewCount(userId: String, goodsId: Int, count: Int)
    fun observeGoodsViewCount(userId: String, goodsId: Int): Flow<Int>
    fun saveProductInfo(brand: String, categoryCode: String, name: String, extraInfo: String, buyTime: String, keys: List<String>): Flow<Boolean>
}
