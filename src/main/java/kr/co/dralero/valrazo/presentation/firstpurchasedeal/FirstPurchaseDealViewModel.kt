package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.api.CommerceApi
import app.targetsale.TargetSaleEventGoodsDto
import app.targetsale.TargetSaleEventNoticeDto
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R

/**
 * The member's first-purchase deal (events/first-purchase-info of [applicationId]): whether the member
 * is its target, and the banner the home feed and the product screens show while it is. On a goods'
 * product screen, also the deal's goods ([commerceApi], target-sale-event): whether the goods is one of
 * them, its guide, and the deal's other goods.
 */
class FirstPurchaseDealViewModel(
    private val apiService: ApiService,
    private val applicationId: String,
    private val commerceApi: CommerceApi? = null,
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

    /** The deal as one goods' product screen shows it. */
    data class GoodsDeal(
        val goodsId: Int,
        val isDealGoods: Boolean,
        val guide: TargetSaleEventNoticeDto? = null,
        val otherGoods: List<TargetSaleEventGoodsDto.Goods> = emptyList(),
    )

    private val _goodsDeal = MutableStateFlow<GoodsDeal?>(null)
    val goodsDeal: StateFlow<GoodsDeal?> = _goodsDeal

    /** Reads the deal's goods for the goods [goodsId], and its guide when it is one of them; a failure leaves none. */
    fun loadGoodsDeal(goodsId: Int) {
        val api = commerceApi ?: return
        viewModelScope.launch {
            _goodsDeal.value = runCatching {
                val dealGoods = api.getTargetSaleEventGoods(emptyList()).data?.goods.orEmpty()
                val isDealGoods = dealGoods.any { it.goodsId == goodsId }
                GoodsDeal(
                    goodsId = goodsId,
                    isDealGoods = isDealGoods,
                    guide = if (isDealGoods) api.getTargetSaleEventNotice(goodsId).data else null,
                    otherGoods = dealGoods.filter { it.goodsId != goodsId },
                )
            }.getOrNull()
        }
    }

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
