package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import disposables.DisposableStore
import kr.co.dralero.valrazo.data.product.repo.ProductRepositoryImpl
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSaleRequestStatusUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import product.ProductDetailInfo
import rx.RxConverter
import salerequest.CheckColorCosmeticsIntentFactory
import salerequest.ProductViewModel
import salerequest.SaleRequestFlag

class SaleRequestViewModel(
    private val getSaleRequestStatusUseCase: GetSaleRequestStatusUseCase,
    private val productRepository: ProductRepositoryImpl,
    private val getUserIdUseCase: GetUserTokenUseCase,
) : BaseViewModel() {

    private val mutableSaleRequestState = MutableLiveData<CheckColorCosmeticsIntentFactory>()
    val saleRequestState : LiveData<CheckColorCosmeticsIntentFactory> = mutableSaleRequestState
    private val mutableSaleRequestStatus = MutableLiveData<CheckColorCosmeticsIntentFactory>()
    val saleRequestStatus : LiveData<CheckColorCosmeticsIntentFactory> = mutableSaleRequestStatus
    private var mutableActions = MutableLiveData<Resource<SaleRequestAction>>()
    val actions : LiveData<Resource<SaleRequestAction>> = mutableActions

    val isSaleRequestAvailable: Boolean
        get() = productRepository.isSaleRequestInfoShown

    fun setSaleRequestEnabled(enabled: Boolean) {
        productRepository.isSaleRequestInfoShown = enabled
    }

    fun requestSaleRequest(productId: Int) {
        // A token that does not parse as an Int makes this a no-op: no call is made and no loading
        // is shown.
        getUserIdUseCase.getUserToken().toIntOrNull()?.let { userId ->
            productRepository.requestSaleInfo(
                ProductViewModel(productId, userId, true)
            )
                .let { RxConverter.convert(it) }
                .doOnSubscribe { refreshStatus() }
                .doFinally { releaseLoading() }
                .let {
                    ApiCallHelper.subscribeResult(
                        it,
                        onSuccess = { state ->
                            mutableSaleRequestStatus.p(state)
                            mutableSaleRequestState.p(state)
                        },
                        onError = {}
                    )
                }
                .also { DisposableStore.addTo(it, compositeDisposable) }
        }
    }

    fun requestSaleRequestStatus(product: ProductDetailInfo, userId: Int?) {
        // Status is fetched only when userId is null and the product is not on sale; otherwise
        // saleRequestState keeps its current value.
        if (userId == null && !product.isOnSale) {
            getSaleRequestStatusUseCase.getSaleRequestStatus(product.id)
                .let {
                    // Unlike the toggle calls, a failure here is reported through dispatchAction
                    // and only saleRequestState is updated.
                    ApiCallHelper.subscribeResult(
                        it,
                        onSuccess = { state -> mutableSaleRequestState.p(state) },
                        onError = { dispatchAction(BaseViewModel.ErrorState()) }
                    )
                }
                .also { DisposableStore.addTo(it, compositeDisposable) }
        }
    }

    fun handleSaleRequestState(pid: Int, saleRequestState: CheckColorCosmeticsIntentFactory) {
        // An id of 0 means no sale request exists yet, so a new one is created; any other id
        // toggles the existing request.
        if (saleRequestState.id == 0) requestSaleRequest(pid)
        else updateSaleRequestStatus(saleRequestState)
    }

    fun handleSaleRequestStatus(saleRequestState: CheckColorCosmeticsIntentFactory) {
        updateSaleRequestStatus(saleRequestState)
    }

    fun postSaleRequestRemoved(index: Int, saleRequestState: CheckColorCosmeticsIntentFactory) {
        mutableActions.p(Resource(SaleRequestAction.SaleRequestRemoved(index, saleRequestState)))
    }

    fun postSaleRequestAdded(index: Int, saleRequestState: CheckColorCosmeticsIntentFactory) {
        mutableActions.p(Resource(SaleRequestAction.SaleRequestAdded(index, saleRequestState)))
    }

    /**
     * Sends the inverse of isRequested, so each call flips the request on the server.
     */
    fun updateSaleRequestStatus(saleRequest: CheckColorCosmeticsIntentFactory) {
        productRepository.fetchSaleRequestResult(
            saleRequest.id,
            SaleRequestFlag(!saleRequest.isRequested)
        )
            .let { RxConverter.convert(it) }
            .doOnSubscribe { refreshStatus() }
            .doFinally { releaseLoading() }
            .let {
                // Errors are dropped here, but doFinally still runs, so releaseLoading follows
                // refreshStatus on success, error and disposal.
                ApiCallHelper.subscribeResult(
                    it,
                    onSuccess = { state ->
                        state?.let {
                            // Both streams get the same value so observers of either one see the
                            // update.
                            mutableSaleRequestStatus.p(it)
                            mutableSaleRequestState.p(it)
                        }
                    },
                    onError = {}
                )
            }
            .also { DisposableStore.addTo(it, compositeDisposable) }
    }

    sealed class SaleRequestAction {
        class SaleRequestAdded(val index: Int, val saleRequestState: CheckColorCosmeticsIntentFactory)
            : SaleRequestAction()

        class SaleRequestRemoved(val index: Int, val saleRequestState: CheckColorCosmeticsIntentFactory)
            : SaleRequestAction()
    }
}
