/*
 * Loads the signed-in member's product requests through ApiCallHelper, turns each server record
 * into a ProductRequestHistoryItem, and exposes the list and a loading flag as LiveData. loadUser
 * raises the flag before the call and lowers it in both the success and the error callback, so the
 * spinner stops either way, and a failure also sends an ErrorState event. The remaining getters
 * only read the session or return the two LiveData fields.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import auth.Session
import base.BaseViewModel
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import model.ProductRequestHistoryItem
import user.User

/** The signed-in member's product requests (users/me/requests/products), newest first as the server gives them. */
class ProductRequestHistoryViewModel(
    private val apiService: ApiService,
    private val session: Session,
) : BaseViewModel() {

    private val requests = MutableLiveData<List<ProductRequestHistoryItem>>()
    private val loading = MutableLiveData(false)

    fun getCurrentUser(): User? = session.user

    fun getUserName(): String = session.user?.nickname.orEmpty()

    fun getUser(): LiveData<List<ProductRequestHistoryItem>> = requests

    fun getLoading(): LiveData<Boolean> = loading

    fun loadUser() {
        loading.value = true
        ApiCallHelper.execute(
            apiService.getProductRequests().map { response ->
                response.data.orEmpty().map {
                    // A null data list gives an empty list, each id becomes a string, and a null
                    // productId becomes an empty string.
                    ProductRequestHistoryItem(
                        id = it.id.toString(),
                        status = it.status,
                        brand = it.brandName,
                        name = it.productName,
                        failReason = it.failReason,
                        imageUrl = it.imageUrl,
                        productId = it.productId.orEmpty(),
                    )
                }
            },
            {
                requests.value = it
                loading.value = false
            },
            {
                loading.value = false
                sendEvent(ErrorState())
            }
        )
    }
}
