/*
 * View model for a product's sale request. It creates a request or flips an existing one through
 * the repository and publishes each returned state to LiveData. Creating and toggling post to both
 * saleRequestStatus and saleRequestState, while the status lookup posts only to saleRequestState.
 * handleSaleRequestState chooses between creating and toggling by the state's id. Every
 * subscription is added to compositeDisposable, and list add/remove events go out through actions
 * wrapped in Resource.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import app.protocol.dailyusers.CreateSaleRequest
import app.protocol.dailyusers.UpdateSaleRequest
import kr.co.dralero.valrazo.data.product.repo.SaleRequestRepository
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSaleRequestStatusUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import productmodel.ProductDetail
import io.reactivex.rxkotlin.addTo
import rx.RxConverter
import salerequest.SaleRequestState

class SaleRequestViewModel(
    private val getSaleRequestStatusUseCase: GetSaleRequestStatusUseCase,
    private val productRepository: SaleRequestRepository,
    private val getUserIdUseCase: GetUserTokenUseCase,
) : BaseViewModel() {

    private val mutableSaleRequestState = MutableLiveData<SaleRequestState>()
    val saleRequestState : LiveData<SaleRequestState> = mutableSaleRequestState
    /**
     * Same type as the field above, but only create and toggle results reach it, so observers can
     * tell a user change apart from a plain lookup.
     */
    private val mutableSaleRequestStatus = MutableLiveData<SaleRequestState>()
    val saleRequestStatus : LiveData<SaleRequestState> = mutableSaleRequestStatus
    private var mutableActions = MutableLiveData<Resource<SaleRequestAction>>()
    val actions : LiveData<Resource<SaleRequestAction>> = mutableActions

    /**
     * The flag lives in the repository rather than in this view model, so anything else holding
     * the same repository sees the same value.
     */
    fun isSaleRequestAvailable(): Boolean = productRepository.isSaleRequestInfoShown

    fun setSaleRequestEnabled(enabled: Boolean) {
        productRepository.isSaleRequestInfoShown = enabled
    }

    fun requestSaleRequest(productId: Int) {
        // The token string is parsed as the user id. If it is not a valid Int, nothing is sent and
        // no error or action is posted.
        getUserIdUseCase.getUserToken().toIntOrNull()?.let { userId ->
            productRepository.requestSaleInfo(
                CreateSaleRequest(productId, userId, true)
            )
                .let { RxConverter.convert(it) }
                .doOnSubscribe { refreshStatus() }
                .doFinally { releaseLoading() }
                .let {
                    // refreshStatus runs when the call is subscribed and releaseLoading runs once
                    // it ends, on success or error.
                    ApiCallHelper.subscribeResult(
                        it,
                        onSuccess = { state ->
                            mutableSaleRequestStatus.postValue(state)
                            mutableSaleRequestState.postValue(state)
                        },
                        onError = {}
                    )
                }
                .addTo(compositeDisposable)
        }
    }

    fun requestSaleRequestStatus(product: ProductDetail, userId: Int?) {
        // The lookup runs only when both conditions hold. A non-null userId or a goods product
        // makes this call do nothing.
        if (userId == null && !product.isGoods) {
            getSaleRequestStatusUseCase.getSaleRequestStatus(product.product.id)
                .let {
                    // Unlike create and toggle, a failure here dispatches an ErrorState action.
                    ApiCallHelper.subscribeResult(
                        it,
                        onSuccess = { state -> mutableSaleRequestState.postValue(state) },
                        onError = { dispatchAction(BaseViewModel.ErrorState()) }
                    )
                }
                .addTo(compositeDisposable)
        }
    }

    fun handleSaleRequestState(pid: Int, saleRequestState: SaleRequestState) {
        // An id of 0 leads to a new request for pid. A nonzero id, such as 12, toggles request 12
        // instead.
        if (saleRequestState.id == 0) requestSaleRequest(pid)
        else updateSaleRequestStatus(saleRequestState)
    }

    fun handleSaleRequestStatus(saleRequestState: SaleRequestState) {
        updateSaleRequestStatus(saleRequestState)
    }

    fun postSaleRequestRemoved(index: Int, saleRequestState: SaleRequestState) {
        // The index is passed through unchanged and is not checked here.
        mutableActions.postValue(Resource(SaleRequestAction.SaleRequestRemoved(index, saleRequestState)))
    }

    fun postSaleRequestAdded(index: Int, saleRequestState: SaleRequestState) {
        mutableActions.postValue(Resource(SaleRequestAction.SaleRequestAdded(index, saleRequestState)))
    }

    fun updateSaleRequestStatus(saleRequest: SaleRequestState) {
        // The request body holds the inverse of the current flag: isRequested true sends
        // UpdateSaleRequest(false), and false sends true.
        productRepository.fetchSaleRequestResult(
            saleRequest.id,
            UpdateSaleRequest(!saleRequest.isRequested)
        )
            .let { RxConverter.convert(it) }
            .doOnSubscribe { refreshStatus() }
            .doFinally { releaseLoading() }
            .let {
                ApiCallHelper.subscribeResult(
                    it,
                    onSuccess = { state ->
                        state?.let {
                            mutableSaleRequestStatus.postValue(it)
                            mutableSaleRequestState.postValue(it)
                        }
                    },
                    onError = {}
                )
            }
            .addTo(compositeDisposable)
    }

    /**
     * Each event carries the index it applies to and the state involved.
     */
    sealed class SaleRequestAction {
        class SaleRequestAdded(val index: Int, val saleRequestState: SaleRequestState)
            : SaleRequestAction()

        class SaleRequestRemoved(val index: Int, val saleRequestState: SaleRequestState)
            : SaleRequestAction()
    }
}
