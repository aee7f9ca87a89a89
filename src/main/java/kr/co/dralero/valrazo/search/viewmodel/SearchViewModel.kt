/*
 * Backs a search screen with three jobs: deciding whether a product leads to an empty-result or
 * error event, deleting stored items, and loading product history into LiveData.
 * loadProductGoodsPair fetches product details and checks its categories. It then either emits
 * EmptyResultState directly or hands the product id to loadPage. On failure, loadPage parses the
 * HTTP error body into title, query and totalCount, and picks the event from the parsed query. The
 * delete calls each return a fresh LiveData holding their outcome.
 */
package kr.co.dralero.valrazo.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import base.BaseViewModel
import entity.ProductCardEntity
import pigment.PigmentReviewProductValidateUseCase
import pigment.PigmentReviewValidateResult
import kr.co.dralero.valrazo.data.search.repo.ProductHistoryRepository
import kr.co.dralero.valrazo.domain.productdetail.usecase.ProductGoodsPairUseCase
import kr.co.dralero.valrazo.domain.search.usecase.ProductHistoryUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import response.PigmentValidateResponse
import rx.asSingle
import retrofit2.HttpException
import io.reactivex.rxkotlin.addTo

class SearchViewModel(
    private val searchRepository: ProductHistoryRepository,
    private val pigmentReviewProductValidateUseCase: PigmentReviewProductValidateUseCase,
    private val productGoodsPairUseCase: ProductGoodsPairUseCase,
    private val productHistoryUseCase: ProductHistoryUseCase,
) : BaseViewModel() {

    lateinit var keyword: String
    /**
     * totalCount, query and title are written only by loadPage's error path, and query then
     * decides which event is sent.
     */
    var totalCount = 0
    var query = ""
    var title = ""
    var userId: Int? = null

    /**
     * Private mutable sources, exposed read-only through productHistory and loading below.
     */
    private val resultsLiveData = MutableLiveData<List<ProductCardEntity>>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    val productHistory: LiveData<List<ProductCardEntity>>
        get() = resultsLiveData

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * The success value is ignored and only the callback runs. All event decisions happen on the
     * error path.
     */
    private fun loadPage(page: Int, callback: () -> Unit) {
        ApiCallHelper.subscribe(
                        pigmentReviewProductValidateUseCase.invoke(page).asSingle(),
                        { callback() },
                        { throwable ->
                            try {
                                // Parse the pigment review validation result from the HTTP error body
                                val pigmentValidateResponse = Gson().fromJson(
                                        (throwable as? HttpException)?.response()?.errorBody()?.string(),
                                        PigmentValidateResponse::class.java
                                )
                                // On any exception from here through the assignments, an
                                // ErrorState is sent and the return skips the query check. Fields
                                // already assigned before the throw keep their new values.
                                val pigmentReviewValidateResult = PigmentReviewValidateResult.fromResponse(pigmentValidateResponse)
                                title = pigmentReviewValidateResult.title
                                query = pigmentReviewValidateResult.query
                                totalCount = pigmentReviewValidateResult.count
                            } catch (e: JsonSyntaxException) {
                                sendEvent(ErrorState())
                                return@subscribe
                            } catch (e: Exception) {
                                sendEvent(ErrorState())
                                return@subscribe
                            }
                            // This runs only after a successful parse. A non-empty query is
                            // reported as an empty result
                            // rather than an error.
                            if (query.isNotEmpty()) {
                                sendEvent(EmptyResultState())
                            } else {
                                // An empty query after a successful parse counts as a real error.
                                sendEvent(ErrorState())
                            }
                        }
                ).addTo(disposables)
    }

    fun loadProductGoodsPair(encryptedProductId: String, callback: () -> Unit) {
        // The use case can return null. In that case nothing is subscribed, no event is sent and
        // the callback never runs.
        productGoodsPairUseCase(encryptedProductId, null, null)
                ?.asSingle()
                ?.let { productDetailResponse ->
                    ApiCallHelper.subscribe(
                                    productDetailResponse,
                                    { response ->
                                        response.product.categories.find {
                                            // If any category has this exact code, the product
                                            // yields EmptyResultState and loadPage is skipped.
                                            it.code == "001:007:004"
                                        }?.let {
                                            sendEvent(EmptyResultState())
                                        } ?: kotlin.run {
                                            // The product's id is passed as loadPage's page
                                            // argument, and the callback is forwarded so it runs
                                            // only if that later call succeeds.
                                            loadPage(response.product.productId, callback)
                                        }
                                    },
                                    { throwable ->
                                        sendEvent(ErrorState())
                                    }
                            ).addTo(disposables)
                }
    }

    /**
     * Deletes all folders through the repository. Each call makes a new LiveData that is set once,
     * to success or to the failure's throwable, so callers must observe the returned instance.
     */
    fun fetchRecentKeywords(): LiveData<Result<Unit>> = MutableLiveData<Result<Unit>>().apply {
        ApiCallHelper.subscribe(
                searchRepository.deleteAllFolders(),
                {
                    value = Result.success(Unit)
                },
                { value = Result.failure(it) }
        )
    }

    /**
     * Deletes the products with the given encrypted ids and reports the outcome the same way as
     * fetchRecentKeywords.
     */
    fun fetchProductsByIds(encryptedProductIds: List<String>): LiveData<Result<Unit>> = MutableLiveData<Result<Unit>>().apply {
        ApiCallHelper.subscribe(
                searchRepository.deleteProducts(
                        encryptedProductIds
                ),
                {
                    value = Result.success(Unit)
                },
                { value = Result.failure(it) }
        )
    }

    fun loadProductHistory() {
        ApiCallHelper.subscribe(
                productHistoryUseCase(),
                {
                    // On success, loading is cleared before the results are published.
                    loadingLiveData.value = false
                    resultsLiveData.value = it
                },
                { loadingLiveData.value = true }
            ).addTo(disposables)
    }

    /**
     * Marks an empty search result so the screen can treat it apart from ErrorState.
     */
    class EmptyResultState : BaseEvent()
}
