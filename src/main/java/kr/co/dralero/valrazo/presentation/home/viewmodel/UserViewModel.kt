/*
 * Manages the signed-in user for the home screen: it caches a validated User, loads a profile
 * flag, reviews and landing status, and exposes each of them through LiveData. A user is accepted
 * only when its idString is a non-empty run of digits; otherwise the user cache is cleared and
 * null is used. userInfo and isUserLoaded are shared by getUserLiveData and migrateUserInfo, so
 * whichever runs first fills the cache that the other reads. Rx requests go through subscribe, and
 * their disposables are added to disposables.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLogger
import gb.User
import ih.BaseViewModel
import kr.co.dralero.valrazo.data.review.ReviewRepository
import kr.co.dralero.valrazo.data.user.UserRepository
import kr.co.dralero.valrazo.domain.home.usecase.GetStatusLandingUseCase
import kr.co.dralero.valrazo.domain.user.usecase.FetchProfileUseCase
import kr.co.dralero.valrazo.presentation.retrofit.subscribe
import oa.convert
import rg.UserProperty
import yb.ApiResult
import yf.LandingStatus
import io.reactivex.rxkotlin.addTo

class UserViewModel(
    private val userRepository: UserRepository,
    private val reviewRepository: ReviewRepository,
    private val getMyInfoUseCase: FetchProfileUseCase,
    private val getStatusLandingUseCase: GetStatusLandingUseCase
) : BaseViewModel() {

    /**
     * Cached result of validation; it can be null even when isUserLoaded is true, if the stored
     * user failed validation.
     */
    private var userInfo: User? = null
    private var isUserLoaded = false

    private val reviewsLiveData = MutableLiveData<List<Any>>()
    val reviewsLiveDataView: LiveData<List<Any>> = reviewsLiveData

    private val _userPropertyLiveData = MutableLiveData<Boolean>()
    val userPropertyLiveData: LiveData<Boolean>
        get() = _userPropertyLiveData

    fun getUserLiveData(): LiveData<User?> {
        // A new MediatorLiveData is returned on every call, so observers of an earlier call do not
        // see values set later.
        val mediatorLiveData = MediatorLiveData<User?>()

        if (!isUserLoaded) {
            val liveData = userRepository.userFlowSource

            with(mediatorLiveData) {
                addSource(liveData) { user ->
                    userInfo = validateUserInfo(user)
                    isUserLoaded = true
                    setValue(userInfo)

                    // Removing the source after its first value means only the first user the
                    // repository emits is validated and cached.
                    removeSource(liveData)
                }
            }
        } else {
            // Once loaded, the cached value is returned without reading the repository again, even
            // when that value is null.
            mediatorLiveData.setValue(userInfo)
        }

        return mediatorLiveData
    }

    /**
     * old user 를 위한 코드
     */
    fun migrateUserInfo() {
        userRepository.loadUserFromPreferences({
            FirebaseCrashlytics.getInstance().setCustomKey("user_migration", "succeeded")
        }, {
            FirebaseCrashlytics.getInstance().setCustomKey("user_migration", "failed")
        })?.let {
            // A valid user is written back through saveUser; an invalid one leaves userInfo null,
            // and the cache is still marked as loaded.
            userInfo = validateUserInfo(it)?.apply {
                userRepository.saveUser(this)
            }
            isUserLoaded = true
        }
    }

    fun updateReviewCount(reviewCount: Int) {
        reviewRepository.setReviewCount(reviewCount)
    }

    fun validateUserInfo(user: User?): User? {
        if (user == null) {
            return null
        }

        // Both checks must hold: "1024" passes, while "" and "12a" are both rejected.
        return if (user.idString.isNotEmpty() && TextUtils.isDigitsOnly(user.idString)) {
            user
        } else {
            // User ID must be a non-empty number
            AppLogger.logException(Exception("Can't get user info. User ID not exist. { User = $user }"))
            userRepository.clearUserCache()
            null
        }
    }

    /**
     * 사용자 property 가져오기
     */
    fun loadUserProperty(user: User?): LiveData<ApiResult<UserProperty?>> {
        val resultLiveData = MutableLiveData<ApiResult<UserProperty?>>()
        if (user == null) {
            resultLiveData.value = ApiResult.success(null)
            return resultLiveData
        }

        // A non-positive numeric id is only recorded in Crashlytics; the profile request still
        // runs.
        if (user.id <= 0) {
            FirebaseCrashlytics.getInstance().setCustomKey("old_user", "missing")
        }

        subscribe(
            getMyInfoUseCase.fetchProfile().convert(),
            {
                _userPropertyLiveData.value = it.value
                // The result carries no data and only signals completion, while the profile value
                // itself goes to userPropertyLiveData.
                resultLiveData.value = ApiResult.success(null)
            },
            {
                _userPropertyLiveData.value = false
                resultLiveData.value = ApiResult.error(it)
            }
        ).addTo(disposables)

        return resultLiveData
    }

    fun loadReviews(user: User?) {
        if (user == null) {
            reviewsLiveData.value = emptyList()
            return
        }

        subscribe(
            userRepository.loadUserById(user.idString.toInt()),
            { reviewsLiveData.value = it },
            { reviewsLiveData.value = emptyList() }
        ).addTo(disposables)
    }

    fun getStatusLandingFlow() = getStatusLandingUseCase()

    fun getLandingStatusLiveData(): LiveData<ApiResult<LandingStatus>> {
        // Each call starts a fresh request and returns its own LiveData, which receives that
        // request's single success or error result.
        val liveData = MutableLiveData<ApiResult<LandingStatus>>()
        subscribe(
            reviewRepository.landingStatus,
            { liveData.value = ApiResult.success(it) },
            { liveData.value = ApiResult.error(it) }
        ).addTo(disposables)
        return liveData
    }
}
