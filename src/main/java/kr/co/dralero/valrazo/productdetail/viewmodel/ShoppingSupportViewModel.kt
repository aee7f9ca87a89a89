/*
 * Fetches a user's first-shopping support and splits its total point budget across coupons and a
 * point item. loadMaximumBenefit shows progress on subscribe and clears it when the request
 * finishes. On success the state comes from buildSupportState; on failure it is
 * ShoppingSupportState.empty(). The last granted point is read and updated directly through
 * separate use cases, and a loading flag is kept for the view.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import benefit.ShoppingSupportState
import benefit.SupportItem
import benefit.SupportLevel
import benefit.SupportPoint
import firstshopping.SupportResponse
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.domain.shopping.usecase.FirstShoppingPointUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.GetFirstShoppingPointUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.GetFirstShoppingSupportUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kotlin.ranges.coerceAtMost

internal class ShoppingSupportViewModel(
    private val getGoodsMaximumBenefitUseCase: GetFirstShoppingSupportUseCase,
    private val getLastFirstShoppingSupportPointUseCase: GetFirstShoppingPointUseCase,
    private val updateLastFirstShoppingSupportPointUseCase: FirstShoppingPointUseCase
) : BaseViewModel() {

    private val loading = MutableLiveData<Boolean>(false)

    private val supportResult = MutableLiveData<ShoppingSupportState>()
    val supportResultData: LiveData<ShoppingSupportState> = supportResult

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * Coupons are applied in order, each capped by what remains, and the point item applies only
     * if the total reaches its minimum. For example, total 10000, coupons 3000 and 5000, and point
     * 4000 with minimum 5000: the coupons take 8000, leaving 2000. The point then applies 2000,
     * and the remainder is 0.
     */
    private fun buildSupportState(firstShoppingSupport: SupportResponse): ShoppingSupportState {
        val items = mutableListOf<SupportItem>()
        var remain = firstShoppingSupport.totalPoint
        firstShoppingSupport.coupons.forEach {
            SupportItem(it.title, it.type, it.amount, it.amount.coerceAtMost(remain)).apply {
                remain -= this.appliedAmount
                items.add(this)
            }
        }

        val point = SupportPoint(
            firstShoppingSupport.point.amount,
            firstShoppingSupport.point.minimumPoint,
            if (firstShoppingSupport.totalPoint >= firstShoppingSupport.point.minimumPoint) firstShoppingSupport.point
                .amount.coerceAtMost(remain) else 0
        ).also {
            remain -= it.appliedAmount
        }

        // The state carries the original total, the leftover after all items, and the grade mapped
        // through SupportLevel.from.
        return ShoppingSupportState(
            firstShoppingSupport.totalPoint,
            remain,
            items,
            point,
            SupportLevel.from(firstShoppingSupport.grade)
        )
    }

    fun updateLastFirstPoint(userCode: Int) {
        updateLastFirstShoppingSupportPointUseCase.grantPoint(userCode)
    }

    fun loadMaximumBenefit(userCode: Int, applicationId: String) {
        val request = getGoodsMaximumBenefitUseCase.loadFirstShoppingInfo(userCode, applicationId)
            .doOnSubscribe {
                setProgress(true)
            }
            .doFinally {
                setProgress(false)
            }

        ApiCallHelper.execute(request, {
            supportResult.value = buildSupportState(it!!)
        }, {
            supportResult.value = ShoppingSupportState.empty()
        }).addTo(compositeDisposable())
    }

    fun getLastFirstPoint(): Int {
        return getLastFirstShoppingSupportPointUseCase.getFirstShoppingPoint()
    }

    fun getLoading(): MutableLiveData<Boolean> = loading
}
