/*
 * Holds the my-page tab's state. refresh merges profile, stats and recently viewed products into
 * one MyPageUiState, and the photo upload, photo delete and user sync actions call refresh once
 * they succeed. Reload, refresh and permission-refusal signals are StateFlows that get a new
 * object each time, so the flow emits again even when the same kind of signal repeats.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.MyPageRepository
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetProductHistoryUseCase
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetUserStatsUseCase
import kr.co.dralero.valrazo.presentation.mypage.mypage.data.GetMyPageProfileUseCase
import kr.co.dralero.valrazo.domain.user.usecase.UploadProfileImageUseCase
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageEvent.RefreshEvent
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.MyPageEvent.ReloadEvent
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.retrofit.ApiLauncher
import rx.RxConverter

class BottomMyPageViewModel(
    private val userRepo: MyPageRepository,
    private val getUserMyInfoUserCase: GetMyPageProfileUseCase,
    private val getUserStatsUseCase: GetUserStatsUseCase,
    private val getProductHistoryUseCase: GetProductHistoryUseCase,
    private val updateUserPhotoUseCase: UploadProfileImageUseCase,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(MyPageUiState())
    val uiState: StateFlow<MyPageUiState> = mutableUiState

    /**
     * Starts with a ReloadEvent, so a collector gets a reload request as soon as it subscribes.
     */
    private val mutableEvents = MutableStateFlow<MyPageEvent>(ReloadEvent())
    val events: StateFlow<MyPageEvent> = mutableEvents

    /** Set (to a new value each time) when the gallery permission is refused; the tab then shows the settings snackbar. */
    private val mutablePermissionEvent = MutableStateFlow<Any?>(null)
    val permissionEvent: StateFlow<Any?> = mutablePermissionEvent

    fun onGalleryPermissionDenied() {
        // Any() compares by identity, so each call stores a value unequal to the last one and
        // StateFlow delivers it rather than dropping it as a duplicate.
        mutablePermissionEvent.value = Any()
    }

    fun emitReload() {
        mutableEvents.value = ReloadEvent()
    }

    fun emitRefresh() {
        mutableEvents.value = RefreshEvent()
    }

    fun updateProfileImage(imagePath: String, onError: () -> Unit) {
        // On success, refresh reloads the page so the new photo shows; the failure's throwable is
        // dropped and only onError is told.
        ApiCallHelper.execute(
            RxConverter.convert(updateUserPhotoUseCase.uploadProfileImage(imagePath)),
            { refresh() },
            { _ -> onError() }
        )
    }

    /** Deletes the member's profile photo; on success the page reloads before [onSuccess]. */
    fun deleteProfile(onSuccess: () -> Unit, onFail: () -> Unit) {
        viewModelScope.launch {
            runCatching { userRepo.deleteProfilePhoto() }
                .onSuccess { refresh(); onSuccess() }
                .onFailure { onFail() }
        }
    }

    fun onCouponBoxClick() {
        // Acts only while the flag is set, so with 3 coupons enableCouponBoxCheck(3) runs once and
        // later clicks do nothing until the flag is raised again.
        if (mutableUiState.value.userStats.hasNewCoupon) {
            userRepo.enableCouponBoxCheck(mutableUiState.value.userStats.couponCount)
            mutableUiState.update {
                it.copy(userStats = it.userStats.copy(hasNewCoupon = false))
            }
        }
    }

    fun onEventApplyHistoryClick() {
        userRepo.saveLastEventWinningMillis()
    }

    fun performUserRequest(onSuccess: () -> Unit, onFail: () -> Unit) {
        viewModelScope.launch {
            val result = runCatching {
                userRepo.syncUser()
            }
            // Only one of the two branches runs, and on success the page is refreshed before
            // onSuccess is called.
            if (result.isSuccess) {
                refresh()
                onSuccess()
            }
            if (result.isFailure) {
                onFail()
            }
        }
    }

    // Combines user info, user stats and recently viewed products into one UI state.
    fun refresh() {
        ApiLauncher.launch(this) {
            // combine waits until all three flows have emitted once, then builds a new state
            // whenever any of them emits; fields not passed here take MyPageUiState's defaults.
            combine(
                getUserMyInfoUserCase(),
                getUserStatsUseCase(),
                getProductHistoryUseCase()
            ) { userInfo, userStats, productResult ->
                MyPageUiState(
                    profileUrl = userInfo.profileUrl,
                    nickName = userInfo.nickName,
                    tags = userInfo.tags,
                    userStats = userStats,
                    recentlyViewedProducts = productResult
                )
            }.onStart {
                // Keeps the data already shown while loading and clears any earlier error.
                mutableUiState.value = mutableUiState.value.copy(isLoading = true, hasError = false)
            }.onCompletion {
                // Because onCompletion comes before catch, loading is cleared both on normal end
                // and on failure.
                mutableUiState.value = mutableUiState.value.copy(isLoading = false)
            }.catch {
                // A failure keeps the previous data and only raises the error flag.
                mutableUiState.value = mutableUiState.value.copy(hasError = true)
            }.collect { uiState ->
                mutableUiState.value = uiState.copy(hasError = false)
            }
        }
    }
}
