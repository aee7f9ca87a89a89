package kr.co.dralero.valrazo.data.product.repo

import app.api.ApiService
import app.category.CategoryItemDto
import app.protocol.dailyusers.ProductRequestUpdate
import app.user.ProductRequestValidateRequest
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.rxSingle
import kr.co.dralero.valrazo.data.category.repo.CategoryRepository

/**
 * The new-product request's calls of ProductRepositoryImpl (whose other members rest on the product caches), for the
 * request screen and its category popup (which lists the server's categories).
 */
class ProductRequestRepository(
    private val webservice: ApiService,
    private val ioDispatcher: CoroutineDispatcher,
) : ProductRepository, product.ProductRepository, CategoryRepository {

    override fun fetchCategories() = rxSingle(ioDispatcher) { webservice.getCategories().data.orEmpty() }

    override fun fetchProductDetail(productId: Int) = webservice.getAwardCategories(productId)

    /** The request status for [mode] ("" or "insert"); null data turns into an IllegalStateException. */
    fun submitSaleRequest(mode: String, firstValue: String? = null, secondValue: String? = null) =
            webservice
                    .validateProductRequest(ProductRequestValidateRequest(mode, firstValue, secondValue))
                    .subscribeOn(Schedulers.io())
                    .map { it.data ?: error("data null error") }

    override fun saveProductInfo(brandName: String, categoryCode: String, productName: String, buyLocation: String, buyDate: String, fileNames: List<String>): Flow<Boolean> = flow {
        webservice.updateProductRequest(ProductRequestUpdate(brandName, categoryCode, productName, buyLocation, buyDate, fileNames))
        emit(true)
    }.catch { e ->
        emit(false)
    }.flowOn(ioDispatcher)
}
