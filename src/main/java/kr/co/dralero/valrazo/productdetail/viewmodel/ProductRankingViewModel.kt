/*
 * Loads a product's detail, publishes it, and then may fetch a ranking list for that product's
 * category and publish it as a RankingUiState. loadProduct clears all pending subscriptions first,
 * so only the newest load can write either LiveData. loadRanking is reached only from
 * loadProduct's success callback. Once the product loads, a ranking state is set on every path:
 * filled, or with empty products when ranking is skipped, absent or fails. clearRanking and
 * hasRanking read or edit that last state.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kotlin.math.min
import kr.co.dralero.valrazo.domain.productdetail.usecase.GetProductDetailUseCase
import kr.co.dralero.valrazo.domain.ranking.RankingProductDetailUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.subscribeForResult
import kr.co.dralero.valrazo.presentation.retrofit.subscribeWithErrorHandler
import product.RankingEntry
import productcard.ProductCardMapper
import productinfo.ProductDetailInfo
import uistate.RankingUiState
import io.reactivex.rxkotlin.addTo

class ProductRankingViewModel(
    private val getProductDetailUseCase: GetProductDetailUseCase,
    private val getUserIdUseCase: GetUserTokenUseCase,
    private val getRankingProductDetailUseCase: RankingProductDetailUseCase
) : BaseViewModel() {

    private val mutableProductLiveData = MutableLiveData<ProductDetailInfo>()
    private val productLiveData: LiveData<ProductDetailInfo> = mutableProductLiveData

    private val mutableRankingLiveData = MutableLiveData<RankingUiState>()
    private val rankingLiveData: LiveData<RankingUiState> = mutableRankingLiveData

    fun loadProduct(encryptedProductId: String, skipIfSame: Boolean) {
        cancelRequests()

        // The early return happens only when the id matches the product already held, and
        // cancelRequests has already run, so in-flight requests are dropped even when the load is
        // skipped.
        if (skipIfSame && encryptedProductId == productLiveData.value?.productId) {
            return
        }

        // Adds the subscription to the view model's disposables
        (getProductDetailUseCase.execute(encryptedProductId, null, null)
                .subscribeForResult({
                    // The entry from the summary's first category is used only in the
                    // empty-ranking branch below.
                    val category = it.summary.categories.first()
                    val entry = category.entry

                    val product = ProductDetailInfo.from(it.detail)
                    mutableProductLiveData.value = product
                    // Ranking is fetched only when skipIfSame is false and the summary carries a
                    // ranking. Otherwise the state keeps the category name and entry but has no
                    // products.
                    if (!skipIfSame && it.summary.ranking != null) {
                        it.summary.ranking?.let { ranking -> loadRanking(product, ranking) }
                    } else {
                        mutableRankingLiveData.value = RankingUiState(product.categories.first().name, emptyList(), entry)
                    }
                }, {})).addTo(disposables)
    }

    private fun loadRanking(product: ProductDetailInfo, entry: RankingEntry) {
        val category = product.categories.first()
        // Asks for page 1 with 7 items, one more than the six kept. For example, 7 results that
        // include the current product leave 6 after filtering, and 7 results without it are cut to
        // 6.
        getRankingProductDetailUseCase.execute(entry.categoryId, 1, 7, null)
                .subscribeWithErrorHandler({ rankingDetailsEntity ->
                    // Leaves out the current product and keeps at most six items
                    val products = if (rankingDetailsEntity.items.isEmpty()) {
                        emptyList()
                    } else {
                        rankingDetailsEntity.items.map { item -> ProductCardMapper.from(item) }
                            .filterNot { card -> card.productId == product.productId }
                            .let { cards -> cards.subList(0, min(6, cards.size)) }
                    }
                    mutableRankingLiveData.value = RankingUiState(
                        category.name,
                        products,
                        entry
                    )
                }, {
                    // On failure the same category name and entry are published with an empty
                    // product list.
                    mutableRankingLiveData.value = RankingUiState(category.name, emptyList(), entry)
                }).addTo(disposables)
    }

    fun getRanking(): LiveData<RankingUiState> = rankingLiveData

    fun getProductId() = productLiveData.value?.productId

    fun getUserId() = getUserIdUseCase.getUserToken()

    /**
     * Does nothing if no ranking state has been set yet. Otherwise it keeps the name and entry and
     * empties only the products.
     */
    fun clearRanking() {
        mutableRankingLiveData.value?.let {
            mutableRankingLiveData.value = it.copy(products = emptyList())
        }
    }

    fun hasRanking(): Boolean {
        // Returns false both when no state exists and when the product list is empty.
        return rankingLiveData.value?.products?.isNotEmpty() ?: false
    }

    fun cancelRequests() {
        // clear disposes the current subscriptions but leaves the container usable for later addTo
        // calls.
        disposables.clear()
    }

    companion object
}
