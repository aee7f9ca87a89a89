/*
 * Loads point history one page at a time by offset and posts each page to LiveData, with the
 * summary posted on the first page. Each fetchPoints call also returns its own LiveData holding
 * that call's result.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import yb.ApiResult
import base.BaseViewModel
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import point.PointHistoryListDto
import app.dto2.PointSummary as PointSummaryDto

class UserPointViewModel(
    private val userRepo: UserRepositoryImpl,
    private val userIdUseCase: GetUserTokenUseCase
) : BaseViewModel() {

    /** A page request is running (the base's setLoading(Boolean) counts requests, so this setter has its own JVM name). */
    @set:JvmName("setPageLoading")
    var isLoading = false
    var isEndReached = false

    private val pageSize = 50

    private val itemsLiveData = MutableLiveData<MutableList<PointHistoryListDto>>()
    private val summaryLiveData = MutableLiveData<PointSummaryDto>()

    val pointHistories: LiveData<MutableList<PointHistoryListDto>>
        get() = itemsLiveData

    val pointSummary: LiveData<PointSummaryDto>
        get() = summaryLiveData

    fun fetchPoints(offset: Int): LiveData<ApiResult<*>> {
        // A new LiveData is made for each call and returned at once; it is filled when the request
        // finishes.
        val result: MutableLiveData<ApiResult<*>> = MutableLiveData()
        // Set before the call and cleared in both callbacks, so it stays true only while a request
        // is running.
        isLoading = true
        ApiCallHelper.execute(
            userRepo.getUserPoints(userIdUseCase.getUserToken(), offset),
            {
                // The summary is only published with the first page.
                if (offset == 0) {
                    summaryLiveData.postValue(it.pointSummary)
                }
                // A page shorter than the page size is the last one.
                if (it.pointHistories.size < pageSize) {
                    // With pageSize 50, a page of 30 items marks the end, but a full page of 50
                    // does not, so one more request may come back empty.
                    isEndReached = true
                }
                // The posted list holds only this page, not this page joined with the earlier
                // ones.
                itemsLiveData.postValue(it.pointHistories)
                isLoading = false
                result.postValue(ApiResult.ResultFactory.success(it))
            },
            {
                isLoading = false
                result.postValue(ApiResult.ResultFactory.error<Any>(it))
            }
        )
        return result
    }
}
