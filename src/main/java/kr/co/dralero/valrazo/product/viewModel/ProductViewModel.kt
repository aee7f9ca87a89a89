package kr.co.dralero.valrazo.product.viewModel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.api.ApiService
import app.protocol.dailyusers.ProductDetailResponse
import base.BaseViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import product.ProductType
import protocol.dailyusers.ProductTopic

/**
 * The product of the product review list: the product itself ([fetchProduct]), its review topics (good ones first,
 * then bad ones) and the selected topic, and whether the my-information filter is on. [myFilterTutorialEvent]
 * asks once to show the my-filter tutorial until it was shown (ReviewFilterViewModel.setTutorialShown).
 */
class ProductViewModel(
    private val api: ApiService,
    private val preferences: SharedPreferences,
) : BaseViewModel() {

    private val productLiveData = MutableLiveData<ProductDetailResponse>()
    val product: LiveData<ProductDetailResponse> = productLiveData

    private val networkErrorLiveData = MutableLiveData<Boolean>()
    val networkError: LiveData<Boolean> = networkErrorLiveData

    private val topicsLiveData = MutableLiveData<List<ProductTopic>>()
    val productTopics: LiveData<List<ProductTopic>> = topicsLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData

    private val myInformationFilterLiveData = MutableLiveData<Boolean>()
    val myInformationFilter: LiveData<Boolean> = myInformationFilterLiveData

    private val tutorialEvents = MutableSharedFlow<Unit>(replay = 1)
    val myFilterTutorialEvent: SharedFlow<Unit> = tutorialEvents

    var goodTopics: List<ProductTopic> = emptyList()
        private set
    var badTopics: List<ProductTopic> = emptyList()
        private set

    var selectedTopic: ProductTopic? = null
        private set

    val selectedGoodTopicIndex: Int get() = goodTopics.indexOf(selectedTopic)
    val selectedBadTopicIndex: Int get() = badTopics.indexOf(selectedTopic)

    fun fetchProduct(encryptedProductId: String) {
        loadingLiveData.value = true
        ApiCallHelper.subscribe(api.getProductDetailInfo(encryptedProductId), {
            loadingLiveData.value = false
            productLiveData.value = it
        }, {
            loadingLiveData.value = false
            networkErrorLiveData.value = true
        }).addTo(compositeDisposable)
    }

    /** The product's review list is opened: the my-filter tutorial shows unless it was shown before. */
    fun fetchProductInfo(encryptedProductId: String) {
        if (!preferences.getBoolean(TUTORIAL_SHOWN, false)) tutorialEvents.tryEmit(Unit)
    }

    fun fetchTopics(limit: Int) {
        val productId = product.value?.id ?: return
        val good = api.getProductTopics(productId, "-review_count", true, limit)
        val bad = api.getProductTopics(productId, "-review_count", false, limit)
        ApiCallHelper.subscribe(Single.zip(good, bad) { g, b -> g.data.orEmpty() to b.data.orEmpty() }, { (g, b) ->
            goodTopics = g
            badTopics = b
            topicsLiveData.value = g + b
        }).addTo(compositeDisposable)
    }

    /** The topics for the user's skin and age: the server gives a product's topics for everyone alike. */
    fun fetchMyTopics(skinType: String, skinTrouble: Int, ageGroup: Int, limit: Int) = fetchTopics(limit)

    fun selectTopic(productTopic: ProductTopic?) {
        selectedTopic = productTopic
    }

    fun hasSelectedTopic(): Boolean = selectedTopic != null

    fun setMyInformationFilter(isOn: Boolean) {
        if (myInformationFilterLiveData.value != isOn) myInformationFilterLiveData.value = isOn
    }

    /** The product's kind, name and image for its ingredient section; [CosmeticInfo.cosmeticId] is the id its ingredients are asked under. */
    val cosmeticInfo: LiveData<CosmeticInfo> = product.map {
        CosmeticInfo(it.id, it.name, it.imageUrl, if (it.isFood == true) ProductType.FOOD.value else ProductType.COSMETIC.value, it.id)
    }

    data class CosmeticInfo(val productId: Int, val productName: String, val imageUrl: String?, val type: String, val cosmeticId: Int)

    fun loadProduct(encryptedProductId: String) = fetchProduct(encryptedProductId)

    /** Drops the answers still to come for an earlier product. */
    fun resetRequests() = compositeDisposable.clear()

    companion object {
        const val TUTORIAL_SHOWN = "product_review_my_filter_tutorial_shown"
    }
}
