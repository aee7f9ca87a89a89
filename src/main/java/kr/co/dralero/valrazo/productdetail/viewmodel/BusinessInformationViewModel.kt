/*
 * Loads business information on each call and exposes it as LiveData. loadBusinessInformation maps
 * the use case result through BusinessInfo.from and posts it to businessInfo. On error it posts
 * BusinessInfo.empty() instead, so observers get a value in both cases. The subscription is held
 * in the base class's disposable container.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import business.BusinessInfo
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.domain.shopping.usecase.GetBusinessInformationUseCase

internal class BusinessInformationViewModel(
    private val fetchBusinessInformationUseCase: GetBusinessInformationUseCase
) : BaseViewModel() {

    private val businessInfoData = MutableLiveData<BusinessInfo>()
    val businessInfo: LiveData<BusinessInfo> = businessInfoData

    private val businessInfoState = MutableLiveData<BusinessInfo>()
    val businessInfoStateData: LiveData<BusinessInfo> = businessInfoState

    fun loadBusinessInformation() {
        fetchBusinessInformationUseCase.getBusinessInformation()
            .map { BusinessInfo.from(it) }
            .subscribe({
                // postValue can be called from any thread, which matters because no observer
                // scheduler is applied to this chain.
                businessInfoData.postValue(it)
            }, {
                businessInfoData.postValue(BusinessInfo.empty())
            })
            .addTo(compositeDisposable())
    }
}
