/*
 * Serves product data by combining remote ApiService calls with on-device state. RxJava methods
 * either subscribe on Schedulers.io or leave scheduling to the returned Single, while suspend and
 * Flow methods run on the injected ioDispatcher. A product-goods pair response fetched by product
 * id, goods id or encrypted id is stored in several ResultCaches under each identifier it carries,
 * so later observe calls by any of those keys can read it. Per-user, per-goods daily view counts
 * are kept in a protobuf DataStore. A SharedPreferences flag records whether the sale request info
 * dialog was shown.
 */
package kr.co.dralero.valrazo.data.product.repo

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.api.ApiService
import app.dto.ProductGoodsPairDto
import app.dto.ProductEffectMapper
import cache.ResultCache
import datasource.ProductCacheRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import commerce.ProductResponse
import ua.ApplyResponse
import app.protocol.dailyusers.SaleRequestDto
import protocol.dailyusers.GoodsViewCount
import protocol.dailyusers.GoodsViewCounts
import app.protocol.dailyusers.ProductRequestUpdate
import app.protocol.dailyusers.CreateSaleRequest
import app.protocol.dailyusers.UpdateSaleRequest
import repository.ProductRepository
import app.user.ProductRequestValidateRequest
import app.protocol.dailyusers.ProductDetailResponse

class ProductRepositoryImpl(
    private val webservice: ApiService,
    private val sharedPreferences: SharedPreferences,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : ProductRepository, ProductCacheRepository {

    companion object

    /**
     * These three caches hold the same ApplyResponse objects keyed by different identifiers; the
     * fetch methods fill them and the observe methods read them.
     */
    private val encryptedIdCache = ResultCache<String>()
    private val productIdCache = ResultCache<Int>()
    private val goodsIdCache = ResultCache<Int>()
    /**
     * Property delegate backing view counts with the file goodsViewCounts.pb, read and written
     * through GoodsViewCountsSerializer.
     */
    val Context.goodsViewCountsDataStore: DataStore<GoodsViewCounts>
            by dataStore("goodsViewCounts.pb", GoodsViewCountsSerializer)

    fun requestSaleInfo(saleRequest: CreateSaleRequest): Single<SaleRequestDto?> =
            webservice.createSaleRequest(saleRequest)
                    .subscribeOn(Schedulers.io())
                    .map { it.data }

    fun fetchAdProductInfo(encryptedProductId: String, adABTestValue: String) =
            webservice.getAdProductRecommend(encryptedProductId, adABTestValue)
                    .subscribeOn(Schedulers.io())

    fun fetchProductDetail(productId: Int) =
            webservice.getAwardCategories(productId)
                    .subscribeOn(Schedulers.io())

    /**
     * The sort "-score" is fixed, and pageSize is passed to the API before skinType, limit and
     * page, unlike the parameter order here.
     */
    fun fetchProductScores(productId: Int, isFiltered: Boolean, skinType: String, limit: Int, page: Int, pageSize: Int) =
            webservice.getProductTopicDetails(productId, "-score", isFiltered, pageSize, skinType, limit, page)
                    .subscribeOn(Schedulers.io())
                    .map { it.data }

    /**
     * Despite its name, this fetches product effects and maps each through ProductEffectMapper;
     * null data or any other failure makes the flow emit one empty list instead of an error.
     */
    override fun observeGoodsViewCounts(productId: Int) = flow {
        emit(
                (webservice.getProductEffects(productId).data ?: error("Required value was null."))
                        .map(ProductEffectMapper::toProductEffect)
        )
    }.catch { e ->
        emit(emptyList())
    }.flowOn(ioDispatcher)

    fun fetchEncryptedProductInfo(encryptedProductId: String): Single<ProductDetailResponse> =
            webservice.getProductDetailInfo(encryptedProductId)
                    .subscribeOn(Schedulers.io())

    /**
     * The call runs on ioDispatcher; null data or a null id throws IllegalStateException to the
     * caller.
     */
    override suspend fun fetchEncryptedProductId(productId: Int): String {
        val response = withContext(ioDispatcher) { webservice.postProductConvert(productId) }
        return response.data?.encryptedProductId
                ?: error("encryptedProductId must be not null")
    }

    fun fetchProductHistory(productId: Int, isFiltered: Boolean, limit: Int) =
            webservice.getProductTopics(productId, "-score", isFiltered, limit)
                    .subscribeOn(Schedulers.io())
                    .map { it.data }

    /**
     * Keeps at most one entry per user and goods pair: the old entry is removed by index and a new
     * one stamped with today's date is appended. For [A(u1,g5), B], updating u1/g5 gives [B, A'],
     * so the entry moves to the end.
     */
    override suspend fun updateGoodsViewCount(userId: String, goodsId: Int, count: Int) {
        // Formatted with the device's default time zone; observeGoodsViewCount compares against
        // the same format.
        val today = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
        context.goodsViewCountsDataStore.updateData { data ->
            val search = data.goodsViewCountsList.indexOfFirst {
                it.userId == userId && it.goodsId == goodsId
            }
            val item = GoodsViewCount.newBuilder()
                    .setUserId(userId)
                    .setGoodsId(goodsId)
                    .setDate(today)
                    .setCount(count)
                    .build()
            // indexOfFirst returns -1 when there is no match, which selects the plain append.
            if (search > -1) data.toBuilder().removeGoodsViewCounts(search).addGoodsViewCounts(item).build()
            else data.toBuilder().addGoodsViewCounts(item).build()
        }
    }

    /**
     * The response is cached under productId in goodsIdCache, and also under goods.id and the
     * encrypted id when present. No subscribeOn is applied here, so the thread depends on the
     * ApiService Single or the caller. Null data becomes a NullPointerException in the stream.
     */
    override fun fetchProductDetailAndCache(productId: Int): Single<ProductResponse> {
        goodsIdCache.validateKey(productId)
        return webservice.getProductGoodsPair(productId = productId)
                .doOnError { throw it }
                .doOnSuccess { response ->
                    goodsIdCache.put(productId, response)
                    response.data?.goods?.id?.also { productIdCache.put(it, response) }
                    response.data?.ids?.encryptedId?.also { encryptedIdCache.put(it, response) }
                }.map { it.data?.let { data -> ProductGoodsPairDto.toProductResponse(data) } ?: throw NullPointerException() }
    }

    fun fetchSearchResults(page: Int?, pageSize: Int?) =
            webservice.searchProducts(page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .map { it.data }

    /**
     * Same caching as fetchProductDetailAndCache, but keyed first by the encrypted id, with
     * ids.goodsId filling goodsIdCache.
     */
    override fun fetchEncryptedProduct(encryptedProductId: String): Single<ProductResponse> {
        encryptedIdCache.validateKey(encryptedProductId)
        return webservice.getProductGoodsPair(encryptedProductId = encryptedProductId)
                .doOnError { throw it }
                .doOnSuccess { response ->
                    encryptedIdCache.put(encryptedProductId, response)
                    response.data?.goods?.id?.also { productIdCache.put(it, response) }
                    response.data?.ids?.goodsId?.also { goodsIdCache.put(it, response) }
                }.map {
                    it.data?.let { data -> ProductGoodsPairDto.toProductResponse(data) } ?: throw NullPointerException()
                }
    }

    /**
     * Reads only from the cache filled by the fetch methods and converts the response with
     * ProductGoodsPairDto.toProductResponse; null data surfaces as a NullPointerException.
     */
    override fun observeProductByEncryptedId(encryptedProductId: String): Observable<ProductResponse> {
        encryptedIdCache.validateKey(encryptedProductId)
        return encryptedIdCache.get<ApplyResponse<ProductGoodsPairDto>>(encryptedProductId)
                .doOnError { throw it }
                .map { it.data?.let { data -> ProductGoodsPairDto.toProductResponse(data) } ?: throw NullPointerException() }
    }

    /**
     * Returns false until setSaleRequestInfoShown has stored a value under the same key.
     */
    fun isSaleRequestInfoShown(): Boolean =
            sharedPreferences.getBoolean("ShownSaleRequestInfoDialog", false)

    override fun observeProductById(productId: Int): Observable<ProductResponse> {
        productIdCache.validateKey(productId)
        return productIdCache.get<ApplyResponse<ProductGoodsPairDto>>(productId)
                .doOnError { throw it }
                .map { it.data?.let { data -> ProductGoodsPairDto.toProductResponse(data) } ?: throw NullPointerException() }
    }

    override fun observeGoodsById(goodsId: Int): Observable<ProductResponse> {
        goodsIdCache.validateKey(goodsId)
        return goodsIdCache.get<ApplyResponse<ProductGoodsPairDto>>(goodsId)
                .doOnError { throw it }
                .map { it.data?.let { data -> ProductGoodsPairDto.toProductResponse(data) } ?: throw NullPointerException() }
    }

    /**
     * Emits the stored count only when it was saved today, otherwise 0. For example, an entry
     * saved yesterday with count 3 yields 0. Today is computed once per call, so a flow still
     * collected after midnight keeps comparing against the earlier day.
     */
    override fun observeGoodsViewCount(userId: String, goodsId: Int): Flow<Int> {
        val today = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
        return context.goodsViewCountsDataStore.data.map { data ->
            val item = data.goodsViewCountsList.firstOrNull {
                it.userId == userId && it.goodsId == goodsId
            }
            // A missing entry gives an empty date, which never matches today, so the count falls
            // back to 0.
            val date = item?.date ?: ""
            val count = item?.count ?: 0
            if (date == today) count else 0
        }
    }

    /**
     * Emits exactly one value: true once the update call returns, or false if it throws.
     */
    override fun saveProductInfo(brand: String, categoryCode: String, name: String, extraInfo: String, buyTime: String, keys: List<String>): Flow<Boolean> = flow {
        webservice.updateProductRequest(ProductRequestUpdate(brand, categoryCode, name, extraInfo, buyTime, keys))
        emit(true)
    }.catch { e ->
        emit(false)
    }.flowOn(ioDispatcher)

    /**
     * The response is cached under goodsId in productIdCache. The encrypted id and the goods id
     * caches are filled only when ids.encryptedId is non-null.
     */
    override fun fetchGoodsInfo(goodsId: Int): Single<ProductResponse> {
        productIdCache.validateKey(goodsId)
        return webservice.getProductGoodsPair(goodsId = goodsId)
                .doOnError { throw it }
                .doOnSuccess { response ->
                    productIdCache.put(goodsId, response)
                    response.data?.ids?.let {
                        it.encryptedId?.also { id ->
                            encryptedIdCache.put(id, response)
                            goodsIdCache.put(it.goodsId, response)
                        }
                    }
                }.map { it.data?.let { data -> ProductGoodsPairDto.toProductResponse(data) } ?: throw NullPointerException() }
    }

    fun fetchSaleRequestResult(productId: Int, isRequested: UpdateSaleRequest) =
            webservice.updateSaleRequest(productId, isRequested)
                    .subscribeOn(Schedulers.io())
                    .map { it.data }

    /**
     * The edit extension applies the change asynchronously by default.
     */
    fun setSaleRequestInfoShown(shown: Boolean) {
        sharedPreferences.edit {
            putBoolean("ShownSaleRequestInfoDialog", shown)
        }
    }

    /**
     * Null data turns into an IllegalStateException error on the Single.
     */
    fun submitSaleRequest(mode: String, firstValue: String? = null, secondValue: String? = null) =
            webservice
                    .validateProductRequest(ProductRequestValidateRequest(mode, firstValue, secondValue))
                    .subscribeOn(Schedulers.io())
                    .map { it.data ?: error("data null error") }
}
