/*
 * Registers a sign-up user's profile, then reads the signed-in user and hands the pair to the
 * screen through one of two navigation LiveData streams. A failure is logged and published on a
 * separate error stream instead. The subscription is added to the base class's composite
 * disposable. The completion display type is read from remote config.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import base.BaseViewModel
import base.Resource

import entity.SignupCompleteDisplay

import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.domain.user.usecase.RegisterUserUseCase
import kr.co.dralero.valrazo.presentation.retrofit.requestFlowable
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

import logging.AppLogger

import user.User

import rx.convert

class AfterCompleteSignUpViewModel(
    private val replaceUserUseCase: RegisterUserUseCase,
    private val GetUserUseCase: GetSignedInUserUseCase
) : BaseViewModel() {

    private val homeNavigationEvent = MutableLiveData<Pair<SignupUser, User>>()
    val homeNavigation: LiveData<Pair<SignupUser, User>> get() = homeNavigationEvent

    private val signupNavigationEvent = MutableLiveData<Pair<SignupUser, User>>()
    val signupNavigation: LiveData<Pair<SignupUser, User>> get() = signupNavigationEvent

    private val dataErrorEvent = MutableLiveData<Resource<Throwable>>()
    val dataError: LiveData<Resource<Throwable>> get() = dataErrorEvent

    /**
     * This is a getter, so remote config is queried on every access rather than once.
     */
    val signupCompleteDisplayType: SignupCompleteDisplay? get() = RemoteConfigManager.getSignupCompleteDisplayType()

    // Saves the user, reloads it and then routes either to home or to the signup flow.
    fun signup(user: SignupUser, forceGoToHome: Boolean) {
        // execute() runs inside the flatMap lambda, so the user is read only after registration
        // emits. A registration error skips that read and goes straight to onFailed.
        replaceUserUseCase.registerUser(user.toProfile())
            .flatMap { Single.just(GetUserUseCase.execute()) }
            .map { user: User -> user }
            .convert()
            .requestFlowable(
                onSuccess = {
                    if (forceGoToHome) {
                        // The incoming SignupUser is paired with the reloaded User. Only
                        // forceGoToHome decides which stream receives the pair.
                        homeNavigationEvent.value = Pair(user, it)
                    } else {
                        signupNavigationEvent.value = Pair(user, it)
                    }
                },
                onFailed = {
                    AppLogger.log(it)
                    dataErrorEvent.value = Resource(it)
                }
            ).addTo(compositeDisposable())
    }
}
