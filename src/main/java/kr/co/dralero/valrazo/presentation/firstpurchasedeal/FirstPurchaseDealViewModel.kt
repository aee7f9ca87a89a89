package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import androidx.annotation.DrawableRes
import app.api.ApiService
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kr.co.dralero.valrazo.R

/**
 * The member's first-purchase deal (events/first-purchase-info of [applicationId]): whether the member
 * is its target, and the banner the home feed and the product screens show while it is.
 */
class FirstPurchaseDealViewModel(
    private val apiService: ApiService,
    private val applicationId: String,
) : BaseViewModel() {

    data class Banner(
        @DrawableRes val iconResId: Int,
        val title: String,
        val description: String?,
    )

    data class UiState(
        val banner: Banner? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    private val _isFirstPurchaseDealTarget = MutableStateFlow(false)
    val isFirstPurchaseDealTarget: StateFlow<Boolean> = _isFirstPurchaseDealTarget

    private val _isFirstPurchaseDealVisible = MutableStateFlow(false)
    val isFirstPurchaseDealVisible: StateFlow<Boolean> = _isFirstPurchaseDealVisible

    fun getFirstDealTargetFlow(): StateFlow<Boolean> = isFirstPurchaseDealTarget

    fun onEvent(event: FirstPurchaseDealEvent) {
        when (event) {
            FirstPurchaseDealEvent.Load, FirstPurchaseDealEvent.Refresh -> load()
        }
    }

    /** A failed request (e.g. signed out) counts as no deal. */
    private fun load() {
        compositeDisposable.add(
            apiService.getFirstPurchaseInfo(applicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ info ->
                    val target = info.isTarget && info.isFirstPurchase
                    _isFirstPurchaseDealTarget.value = target
                    _isFirstPurchaseDealVisible.value = target && !info.title.isNullOrBlank()
                    _uiState.value = UiState(
                        banner = info.title?.takeIf { target && it.isNotBlank() }
                            ?.let { Banner(R.drawable.ic_first_purchase_deal, it, info.description) }
                    )
                }, {
                    _isFirstPurchaseDealTarget.value = false
                    _isFirstPurchaseDealVisible.value = false
                    _uiState.value = UiState()
                })
        )
    }
}
