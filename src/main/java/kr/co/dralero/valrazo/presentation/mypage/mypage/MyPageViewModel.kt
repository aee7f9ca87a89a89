/*
 * Backs a my-page screen by loading the user's profile, skin tone guides and results of profile,
 * nickname and password changes, and exposing them to observers. Profile and skin tone loads and
 * the profile and nickname calls use RxJava Singles, which are tied to compositeDisposable.
 * Password change runs as a coroutine Flow in viewModelScope. Each failure path logs the error and
 * sets an error state. The profile held in _profileState must be loaded before updateMyProfile or
 * navigateAfterPasswordChange can act, because both return early without it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import ih.BaseViewModel
import ih.Resource
import java.util.concurrent.atomic.AtomicBoolean
import kf.FetchSkinToneGuideUseCase
import pigment.SkinToneGuide
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.mypage.UserDataManager
import kr.co.dralero.valrazo.domain.user.usecase.ChangePasswordUseCase
import kr.co.dralero.valrazo.domain.user.usecase.FetchProfileUseCase
import kr.co.dralero.valrazo.domain.user.usecase.UpdateProfileUseCase
import kr.co.dralero.valrazo.domain.user.usecase.RegisterUserUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import rx.RxConverter
import rg.ChangePasswordResult
import app.mypage.UserInfo as MyInfo
import usermodel.UpdateProfileRequest as ProfileUpdateRequest
import rg.UserUpdateRequest
import ti.UserProfile
import ti.UserProfile.NicknameCheck
import ti.UserProfile.ProfileResult
import io.reactivex.Single
import kr.co.dralero.valrazo.R
import io.reactivex.rxkotlin.addTo

class MyPageViewModel(
    private val getMyInfoUseCase: FetchProfileUseCase,
    private val getProfileInfoUseCase: UserDataManager,
    private val userRepository: UserRepositoryImpl,
    private val changePasswordUseCase: ChangePasswordUseCase,
    private val fetchSkinToneGuideUseCase: FetchSkinToneGuideUseCase,
    private val putMyInfoUseCase: UpdateProfileUseCase,
    private val updateCurrentUserUseCase: RegisterUserUseCase
) : BaseViewModel() {

    /**
     * Holds the combined profile built by loadProfile; it stays null until that load succeeds.
     */
    private val _profileState = MutableLiveData<UserProfile>()
    private val _message = MutableLiveData<Resource<Int>>()
    private val _navigation = MutableLiveData<Resource<ProfileUpdateRequest>>()

    val profileState: LiveData<UserProfile> get() = _profileState
    val message: LiveData<Resource<Int>> get() = _message
    val navigation: LiveData<Resource<ProfileUpdateRequest>> get() = _navigation

    // Prevents a second nickname check while one is still running
    private var updating = AtomicBoolean(false)

    /**
     * The result is delivered with postValue, which, unlike the setValue used elsewhere, may be
     * called from any thread.
     */
    fun fetchSkinToneGuides() {
        ApiCallHelper.subscribe(RxConverter.toSingle(RxConverter.convert(fetchSkinToneGuideUseCase.fetch())), { _skinToneGuides.postValue(it) }, {
            AppLogger.logError(it)
            setErrorState(BaseViewModel.ErrorState())
        }).addTo(compositeDisposable)
    }

    fun loadProfile() {
        // zip emits only after both sources succeed, pairing their values into one UserProfile; if
        // either fails, the error callback runs and no profile is set.
        val loadLogin = Single.zip(
            getMyInfoUseCase.fetchProfile(), getProfileInfoUseCase.profileInfo
        ) { myInfo, profileInfo ->
            UserProfile(myInfo, profileInfo)
        }
        ApiCallHelper.subscribe(RxConverter.toSingle(loadLogin), { _profileState.value = it }, {
            AppLogger.logError(it)
            setErrorState(BaseViewModel.ErrorState())
        }).addTo(compositeDisposable)
    }

    /**
     * Wraps the string resource id in a Resource so observers of message receive it as a new
     * value.
     */
    fun postMessage(messageId: Int) {
        _message.setValue(Resource(messageId))
    }

    fun updateMyProfile(request: ProfileUpdateRequest) {
        // With no loaded profile this does nothing, since the old myInfo is needed to build the
        // follow-up request.
        _profileState.value?.let { profile ->
            val updateAD = putMyInfoUseCase.updateProfile(request)
                .flatMap { myInfo: MyInfo ->
                    updateCurrentUserUseCase.registerUser(
                        UserUpdateRequest.from(profile.myInfo, myInfo)
                    )
                }
            // The second call is chained by flatMap, so it runs only after updateProfile succeeds,
            // and it combines the old profile info with the returned one. Success of both steps
            // posts the complete_modify message.
            ApiCallHelper.subscribe(RxConverter.toSingle(updateAD), {
                _message.setValue(Resource(R.string.complete_modify))
            }, {
                AppLogger.logError(it)
                setErrorState(BaseViewModel.ErrorState())
            }).addTo(compositeDisposable)
        }
    }

    fun verifyPassword(userProfile: UserProfile) {
        // The flag is cleared either on an Invalid result just below or by doFinally once the
        // network call ends, whether it succeeds or fails.
        if (updating.get()) return
        updating.set(true)

        val nickname = userProfile.nickname.value
        val nicknameCheck = userProfile.validateNickname(nickname)
        if (nicknameCheck is NicknameCheck.Invalid) {
            userProfile.setNicknameCheck(nicknameCheck)
            updating.set(false)
            return
        }

        // Only a Valid local check reaches the server, and the server's availability and message
        // are written back into the same UserProfile.
        if (nicknameCheck == NicknameCheck.Valid) {
            ApiCallHelper.subscribe(
                RxConverter.toSingle(userRepository.changeNickname(nickname))
                    .doFinally { updating.set(false) },
                { userProfile.applyCheck(it.isAvailable, it.message) },
                {
                    AppLogger.logError(it)
                    setErrorState(BaseViewModel.ErrorState())
                }
            ).addTo(compositeDisposable)
        }
    }

    /**
     * Routes the outcome stored on the profile: a Message result is shown as a message, and a
     * Navigation result is posted to navigation. Any other result posts nothing.
     */
    fun navigateAfterPasswordChange() {
        val userProfile = _profileState.value ?: return
        val result = userProfile.result
        if (result is ProfileResult.Message) {
            postMessage(result.messageId)
        } else if (result is ProfileResult.Navigation) {
            _navigation.setValue(Resource(result.navigationId))
        }
    }

    private val _skinToneGuides = MutableLiveData<List<SkinToneGuide>>()
    val skinToneGuides: LiveData<List<SkinToneGuide>> = _skinToneGuides
    /**
     * With default settings there is no replay or buffer, so an emit with no active collector is
     * dropped rather than saved for later.
     */
    private val _passwordChangeResults = MutableSharedFlow<PasswordChangeResult>()

    sealed class PasswordChangeResult {
        data object Success : PasswordChangeResult()
        data object Error : PasswordChangeResult()

        data object InvalidCurrentPasswordError : PasswordChangeResult()
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        viewModelScope.launch {
            // catch sits before collect, so errors from the use case's flow are logged here and
            // emit no PasswordChangeResult.
            changePasswordUseCase.changePassword(currentPassword, newPassword).catch { error ->
                AppLogger.logError(error)
                setErrorState()
            }.collect { result ->
                when(result) {
                    // Each domain outcome maps to exactly one UI result, which lets the screen
                    // handle a wrong current password apart from other errors.
                    ChangePasswordResult.Success -> {
                        _passwordChangeResults.emit(PasswordChangeResult.Success)
                    }

                    is ChangePasswordResult.Error -> {
                        _passwordChangeResults.emit(PasswordChangeResult.Error)
                    }

                    ChangePasswordResult.InvalidCurrentPassword -> {
                        _passwordChangeResults.emit(PasswordChangeResult.InvalidCurrentPasswordError)
                    }
                }
            }
        }
    }

    /**
     * Exposes a read-only view so only this class can emit results.
     */
    val passwordChangeResults: SharedFlow<PasswordChangeResult>
        get() = _passwordChangeResults
}
