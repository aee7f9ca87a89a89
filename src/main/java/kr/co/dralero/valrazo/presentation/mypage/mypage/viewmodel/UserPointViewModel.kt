package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import base.BaseViewModel
import kr.co.dralero.valrazo.data.user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import point.PointHistoryListDto
import point.PointSummaryDto

class UserPointViewModel(
    private val userRepo: UserRepositoryImpl,
    private val userIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {

    var loading = false
    var endReached = false

    private val pageSize = 50

    private val itemsLiveData = MutableLiveData<MutableList<PointHistoryListDto>>()
    private val summaryLiveData = MutableLiveData<PointSummaryDto>()

    val pointHistories: LiveData<MutableList<PointHistoryListDto>>
        get() = itemsLiveData

    val pointSummary: LiveData<PointSummaryDto>
        get() = summaryLiveData

    fun fetchPoints(offset: Int): LiveData<ApiResult<*>> {
        // A new LiveData per call, so each caller observes only its own request's outcome.
        val result: MutableLiveData<ApiResult<*>> = MutableLiveData()
        // Cleared in both the success and the error callback.
        loading = true
        ApiCallHelper.execute(
            userRepo.updateFolderOrder(userIdUseCase(), offset),
            {
                // The summary is only published with the first page.
                if (offset == 0) {
                    summaryLiveData.postValue(it.pointSummary)
                }
                // A page shorter than the page size is the last one.
                if (it.pointHistories.size < pageSize) {
                    // With 50 per page, 37 items ends paging; a final page of exactly 50 needs one
                    // more fetch that returns fewer.
                    endReached = true
                }
                // Posts only this page, not the accumulated list.
                itemsLiveData.postValue(it.pointHistories)
                loading = false
                result.postValue(ApiResult.ResultFactory.success(it))
            },
            {
                loading = false
                result.postValue(ApiResult.ResultFactory.error(it))
            }
        )
        // Returned before the call finishes; the outcome arrives later through postValue.
        return result
    }
}
