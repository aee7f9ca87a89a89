/*
 * Keeps one product notice in LiveData, starting from an empty notice so readers never see an
 * unset value. loadNotice replaces it with the use case's result, or with an empty notice again if
 * the request fails.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kr.co.dralero.valrazo.domain.shopping.usecase.GetGoodsNoticeUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.NoticeEntity
import io.reactivex.rxkotlin.addTo

class ProductNoticeViewModel(
    private val getNoticeUseCase: GetGoodsNoticeUseCase
) : BaseViewModel() {
    private val mutableNotice = MutableLiveData<NoticeEntity>()
    private val notice: LiveData<NoticeEntity> = mutableNotice

    init {
        mutableNotice.value = NoticeEntity.empty()
    }

    fun loadNotice(productId: Int) {
        // The use case may return null, in which case nothing is subscribed and the current notice
        // stays as it is.
        getNoticeUseCase.getGoodsNotice(productId)?.subscribe(
            {
                mutableNotice.value = it
            }, {
                mutableNotice.value = NoticeEntity.empty()
            }
        )?.addTo(disposables)
    }

    fun getNotice(): LiveData<NoticeEntity> = notice

    /**
     * The !! relies on init having stored a value, and each subscribe callback writing a non-null
     * entity.
     */
    fun requireNotice(): NoticeEntity = notice.value!!

    fun hasNoticeText() = !notice.value?.shortNotice.isNullOrBlank()
}
