package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import auth.Session
import base.BaseViewModel
import event.Event
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import product.ProductDetailInfo
import protocol.dailyusers.ProductTopic
import user.User

/**
 * The review topics of the product screen: the product picked on the review tab ([selectTopic]), its positive
 * ([primaryTopics]) and negative ([secondaryTopics]) topics (products/{id}/product-topics, or product-topic-details
 * for the user's skin and age while the filter is on), and whether the topics show expanded (the intent's
 * expandReviewTopic, then the toggle).
 */
class ReviewTopicViewModel(
    private val api: ApiService,
    private val session: Session,
) : BaseViewModel() {

    /** A topic request failed. */
    object LoadFailure

    private val expandData = MutableLiveData(false)
    val expandReviewTopic: LiveData<Boolean> = expandData

    fun setExpandReviewTopic(expand: Boolean) {
        expandData.value = expand
    }

    /** Whether the topics show expanded; the toggle flips it. */
    val filterCount: LiveData<Boolean> = expandData
    val isExpanded: Boolean get() = expandData.value == true

    fun setExpanded(expanded: Boolean) {
        if (expandData.value != expanded) expandData.value = expanded
    }

    fun toggleFilter() {
        expandData.value = !isExpanded
    }

    private val productInfoData = MutableLiveData<ProductDetailInfo>()
    val productInfo: LiveData<ProductDetailInfo> = productInfoData
    val banner: LiveData<ProductDetailInfo> = productInfoData
    val productId: Int? get() = productInfoData.value?.itemId

    private val primaryData = MutableLiveData<List<ProductTopic>>()
    val primaryTopics: LiveData<List<ProductTopic>> = primaryData
    private val secondaryData = MutableLiveData<List<ProductTopic>>()
    val secondaryTopics: LiveData<List<ProductTopic>> = secondaryData

    /** How many topics the last load gave. */
    private val offsetData = MutableLiveData<Int>()
    val offset: LiveData<Int> = offsetData
    private val emptyData = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = emptyData
    private val loadStateData = MutableLiveData<Event<Any>>()
    val loadState: LiveData<Event<Any>> = loadStateData

    /** The review list below the topics reloads on each event, with the filter state it carries. */
    private val reviewsData = MutableLiveData<Event<Boolean>>()
    val reviews: LiveData<Event<Boolean>> = reviewsData

    var isFilterOn: Boolean = false
        private set

    val user: User? get() = session.user

    private var requests = CompositeDisposable().also { compositeDisposable.add(it) }
    private var topicsRequest: Disposable? = null

    fun setFilterChecked(checked: Boolean) {
        isFilterOn = checked
        loadTopics()
    }

    /** Drops the pending requests and the topics of the product picked before. */
    fun clearSelection() {
        requests.clear()
        primaryData.value = emptyList()
        secondaryData.value = emptyList()
    }

    /** Picks the product (its encrypted id); the same product again keeps what is shown. */
    fun selectTopic(encryptedProductId: String) {
        if (productInfoData.value?.productId == encryptedProductId) return
        ApiCallHelper.subscribe(api.getProductDetailInfo(encryptedProductId), {
            productInfoData.value = ProductDetailInfo.from(encryptedProductId, it)
        }, {
            loadStateData.value = Event(LoadFailure)
        }).addTo(requests)
    }

    fun loadTopics() {
        topicsRequest?.let { requests.remove(it) }
        val product = productInfoData.value ?: return
        val me = user
        val topics: (Boolean) -> Single<List<ProductTopic>> = { positive ->
            val request = if (isFilterOn && me != null) {
                api.getProductTopicDetails(product.itemId, ORDERING, positive, LIMIT, me.skinType.orEmpty(), me.skinConcern,
                    minOf((me.age ?: 0) / 10 * 10, 40))
            } else {
                api.getProductTopics(product.itemId, ORDERING, positive, LIMIT)
            }
            request.map { it.data.orEmpty() }
        }
        topicsRequest = ApiCallHelper.subscribe(Single.zip(topics(true), topics(false)) { p, s -> p to s }, { (p, s) ->
            primaryData.value = p
            secondaryData.value = s
            offsetData.value = p.size + s.size
            emptyData.value = p.isEmpty() && s.isEmpty()
        }, {
            loadStateData.value = Event(LoadFailure)
        }).addTo(requests)
    }

    fun loadReviews() {
        reviewsData.value = Event(isFilterOn)
    }

    private companion object {
        const val ORDERING = "-review_count"
        const val LIMIT = 10
    }
}
