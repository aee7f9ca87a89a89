/*
 * Wraps the sale-request endpoints as Singles subscribed on the IO scheduler. Each SaleRequestDto
 * becomes a SaleRequestState through toState. A single preference flag remembers whether the info
 * dialog was confirmed.
 */
package kr.co.dralero.valrazo.data.product.repo

import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.ApiService
import app.protocol.dailyusers.CreateSaleRequest
import app.protocol.dailyusers.SaleRequestDto
import app.protocol.dailyusers.UpdateSaleRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import salerequest.SaleRequestState

/** The user's requests that a product be sold (products-sale-requests), and whether the request info dialog was confirmed. */
class SaleRequestRepository(
    private val webservice: ApiService,
    private val sharedPreferences: SharedPreferences,
) {

    /**
     * Reads false until it has been set. The KTX edit applies asynchronously, so a read right
     * after the write comes from the in-memory value.
     */
    var isSaleRequestInfoShown: Boolean
        get() = sharedPreferences.getBoolean("ShownSaleRequestInfoDialog", false)
        set(shown) = sharedPreferences.edit { putBoolean("ShownSaleRequestInfoDialog", shown) }

    /**
     * The data is forced non-null with !!, so an answer without data fails the Single with a
     * NullPointerException.
     */
    fun requestSaleInfo(saleRequest: CreateSaleRequest): Single<SaleRequestState> =
        webservice.createSaleRequest(saleRequest)
            .subscribeOn(Schedulers.io())
            .map { toState(it.data!!) }

    /**
     * Null data gives an empty list rather than an error.
     */
    fun fetchSaleRequests(productId: Int, userId: Int): Single<List<SaleRequestState>> =
        webservice.getSaleRequests(productId = productId, userId = userId)
            .subscribeOn(Schedulers.io())
            .map { it.data.orEmpty().map(::toState) }

    fun fetchSaleRequestResult(saleRequestId: Int, request: UpdateSaleRequest): Single<SaleRequestState> =
        webservice.updateSaleRequest(saleRequestId, request)
            .subscribeOn(Schedulers.io())
            .map { toState(it.data!!) }

    /**
     * isActive maps to isRequested, so an inactive request reads as not requested.
     */
    private fun toState(dto: SaleRequestDto) = SaleRequestState(isRequested = dto.isActive, id = dto.id)
}
