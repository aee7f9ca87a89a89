/*
 * Gives the UI a user's news list, a busy flag and one review summary. loadNews collects the news
 * use case, sets flag to true while collecting, posts each list to loading and turns failures into
 * an ErrorState event. setReviewId drives reviews: every new id, and every user value after it,
 * starts a new collection of the review use case into its own LiveData, wrapped as success or
 * error.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import user.User
import ih.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.mypage.GetMyNewsUseCase
import kr.co.dralero.valrazo.domain.review.ReviewDetailFlow
import kr.co.dralero.valrazo.domain.review.model.ProductSummary
import kr.co.dralero.valrazo.domain.mypage.model.MyNewsEntity
import yb.ApiResult

class MyNewsViewModel(
    private val userRepository: UserRepositoryImpl,
    private val getMyNewsUseCase: GetMyNewsUseCase,
    private val getReviewUseCase: ReviewDetailFlow,
) : BaseViewModel() {
    private val mutableLoading = MutableLiveData<List<MyNewsEntity>>()
    val loading : LiveData<List<MyNewsEntity>> = mutableLoading

    /**
     * Until setReviewId is first called this has no value, so reviews never runs the review use
     * case or emits.
     */
    private val mutableReviewId = MutableLiveData<Int>()
    private val reviewId : LiveData<Int> = mutableReviewId

    val user : LiveData<User> = userRepository.getUserFlowSource()

    // Reloads the review whenever the review id or the user changes
    val reviews = reviewId.switchMap { reviewId ->
        userRepository.getUserFlowSource().switchMap {
            // A fresh holder per trigger, so switchMap stops observing the results of the earlier
            // review request.
            val liveData = MutableLiveData<ApiResult<ProductSummary>>()
            viewModelScope.launch {
                getReviewUseCase(reviewId)
                    .catch {
                        // Because catch sits before collect, only upstream failures become an
                        // error result, and collection ends there.
                        liveData.value = ApiResult.ResultFactory.error(it)
                }.collect{
                    liveData.value = ApiResult.ResultFactory.success(it)
                }
            }
            return@switchMap liveData
        }
    }

    private val mutableFlag = MutableLiveData<Boolean>()
    val flag : LiveData<Boolean> = mutableFlag

    fun setFlag(flag : Boolean) {
        mutableFlag.value = flag
    }

    fun loadNews(count: Int) {
        viewModelScope.launch {
            getMyNewsUseCase(count).catch {
                it.printStackTrace()
                postEvent(ErrorState())
            }.onStart {
                mutableFlag.postValue(true)
            }.onCompletion {
                // onCompletion comes after catch, so the flag returns to false after success, a
                // caught error or cancellation.
                mutableFlag.postValue(false)
            }.collect{
                mutableLoading.postValue(it)
            }
        }
    }

    fun setReviewId(reviewId : Int) {
        mutableReviewId.value = reviewId
    }

}
