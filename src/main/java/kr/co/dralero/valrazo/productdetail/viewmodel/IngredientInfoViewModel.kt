/*
 * Fetches ingredient info for a product and converts it to IngredientInfo. It stores the first
 * sub-product in popupData and publishes the whole result to popup; popupDisplay maps that to the
 * list of sub-products. Fetches are held in requests, which is itself registered in the base
 * compositeDisposable, so resetRequests can cancel pending loads without affecting other
 * subscriptions.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import ingredient.IngredientInfo
import ingredient.IngredientPopupText
import ingredient.SubProduct
import ingredientusecase.GetIngredientInfoUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

class IngredientInfoViewModel(
        private val getIngredientInfoUseCase: GetIngredientInfoUseCase) : BaseViewModel() {

    private lateinit var requests: CompositeDisposable

    init {
        resetRequests()
    }

    /**
     * Disposes the current container and creates a fresh one, because RxJava disposes anything
     * added to an already-disposed CompositeDisposable. Registering the new container with
     * compositeDisposable makes it go away with the view model.
     */
    fun resetRequests() {
        if (::requests.isInitialized) {
            requests.dispose()
        }
        requests = CompositeDisposable().also {
            compositeDisposable.add(it)
        }
    }

    /**
     * Reads both strings from remote config once, on first access, and reuses them after that.
     */
    val popupText by lazy {
        IngredientPopupText(
                title = RemoteConfigManager.getString("popup_ingredient_info_title"),
                message = RemoteConfigManager.getString("popup_ingredient_info_message", true))
    }

    fun loadIngredientInfo(productId: Int) {
        // Cleared before the request starts, so while a load is pending or after it fails,
        // popupData is null rather than the previous product's value.
        popupData = null
        val request = ApiCallHelper.subscribeApi(getIngredientInfoUseCase.fetch(productId),
                {
                    it.let { info ->
                        IngredientInfo.fromEntity(info).let { detail ->
                            popupData = extractFirstIngredient(detail)
                            mutablePopup.value = detail
                        }
                    }
                },
                {
                    // On failure only ErrorState is dispatched; popup keeps whatever it last held.
                    dispatch(ErrorState())
                }
        )
        request.addTo(requests)
    }

    var popupData: SubProduct? = null

    /**
     * Returns null when the info is not a sub-product. Otherwise it takes the first entry, which
     * requires subProductIngredients to be non-null and non-empty, or checkNotNull or first()
     * throws.
     */
    private fun extractFirstIngredient(info: IngredientInfo): SubProduct? {
        val data: SubProduct?
        if (!info.isSubProduct) {
            data = null
        } else {
            data = checkNotNull(info.subProductIngredients).first().run {
                SubProduct(
                        id = subProductId,
                        name = subProductName)
            }
        }
        return data
    }

    private val mutablePopup = MutableLiveData<IngredientInfo>()
    val popup: LiveData<IngredientInfo>
        get() = mutablePopup

    /**
     * Recomputed on each popup emission: every sub-product ingredient becomes a SubProduct, and a
     * non-sub-product gives an empty list.
     */
    val popupDisplay = popup.map {
        if (it.isSubProduct) {
            checkNotNull(it.subProductIngredients).map { loop ->
                SubProduct(
                        id = loop.subProductId,
                        name = loop.subProductName)
            }
        } else {
            listOf()
        }
    }
}
