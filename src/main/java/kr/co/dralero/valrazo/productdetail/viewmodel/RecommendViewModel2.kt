/*
 * Fetches ad-recommended products for a product id and exposes the result together with a derived
 * flag that says whether it has items. The repository call also receives a string read from remote
 * config. Errors are only logged, so the last successful result stays in place.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import base.BaseViewModel
import kr.co.dralero.valrazo.data.product.repo.ProductRepositoryImpl
import kr.co.dralero.valrazo.presentation.retrofit.subscribeWithErrorHandler
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import recommend.RecommendResult
import io.reactivex.rxkotlin.addTo

class RecommendViewModel2(
        private val productRepository: ProductRepositoryImpl
) : BaseViewModel() {

    private val mutableRecommend = MutableLiveData<RecommendResult>()
    private val recommendLiveData: LiveData<RecommendResult> = mutableRecommend

    /**
     * Recomputed from each posted result, for example true for one or more items and false for
     * none. It emits nothing until a result arrives.
     */
    private val hasRecommendLiveData: LiveData<Boolean> = Transformations.map(recommendLiveData) { it.items.isNotEmpty() }

    /**
     * Earlier requests are not cleared here, so each response that completes overwrites the value
     * in the order the responses finish.
     */
    fun loadRecommend(encryptedProductId: String) {
        // Adds the subscription to the view model's disposables
        productRepository.fetchAdProductInfo(
                    encryptedProductId,
                    RemoteConfigManager.getString("ad_recommend_product_ab_test")
            ).subscribeWithErrorHandler({
                mutableRecommend.value = it
            }, { timber.log.Timber.e(it) }).addTo(disposables)
    }

    fun getRecommend(): LiveData<RecommendResult> {
        return recommendLiveData
    }

    fun getHasRecommend(): LiveData<Boolean> {
        return hasRecommendLiveData
    }
}
