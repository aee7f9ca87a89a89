/*
 * Holds the register type and credential for sign-up, sends the sign-up request, and reports both
 * step navigation and the final result through signUpEvent, with failures going to errorEvent.
 * requestSignUpData is meant to run before signUp; otherwise the defaults EMAIL and a null
 * credential are sent. signUp merges these values into the given SignupRequest and posts it
 * through PostSignUpUseCase, with loading shown for the whole call. On success it emits Complete
 * with a SignupUser.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import register.RegisterType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import domain.SignupEntity
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser
import logging.AppLogger
import ng.RegisterTypeEntity
import request.SignupRequest
import rx.RxConverter
import usecase.PostSignUpUseCase

class SignUpRequestViewModel(
    private val postSignUpUseCase: PostSignUpUseCase
) : BaseViewModel() {
    private var registerType: RegisterType = RegisterType.EMAIL
    private var credential: String? = null
    /**
     * Blocks overlapping signUp calls. It is set before subscribing and cleared in doFinally.
     */
    private var inProgress = false
    private val mutableResult = MutableLiveData<Resource<SignUpEvent>>()
    val signUpEvent: LiveData<Resource<SignUpEvent>> = mutableResult

    private val mutableError = MutableLiveData<Resource<Throwable>>()
    val errorEvent: LiveData<Resource<Throwable>> = mutableError

    val isEmailRegistration: Boolean
        get() {
            return registerType === RegisterType.EMAIL
        }

    private fun requestSignUp(data: SignupRequest): Single<SignupEntity> {
        // Relies on matching enum constant names. valueOf throws IllegalArgumentException if
        // RegisterType has a name that RegisterTypeEntity lacks.
        val type = RegisterTypeEntity.valueOf(registerType.name)
        return Single.just(data.copy(type = type, credentials = credential).toEntity())
    }

    fun signUp(data: SignupRequest) {
        // A second call while a request is running is ignored rather than queued.
        if (inProgress) {
            return
        }

        inProgress = true
        // defer builds the request at subscription time. A valueOf failure in requestSignUp
        // therefore becomes a stream error routed to errorEvent instead of a throw from signUp.
        Single.defer {
            requestSignUp(data)
        }
            .flatMap { postSignUpUseCase.execute(it) }
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                // doFinally runs on success, error or disposal, so the guard is released in each
                // case.
                inProgress = false
                hideLoading()
            }
            .let { RxConverter.applySchedulers(it) }
            .let {
                ApiCallHelper.subscribeSingle(it, { t ->
                    // The address is the one sent; the register type is this view model's.
                    postSuccess(SignupUser.fromEntity(t, data.email.orEmpty(), RegisterTypeEntity.valueOf(registerType.name)))
                }, { t ->
                    AppLogger.error(t)
                    mutableError.value = Resource(t)
                })
            }
            .addTo(compositeDisposable)
    }

    fun requestSignUpData(type: RegisterType, credentials: String?) {
        registerType = type
        this.credential = credentials
    }

    private fun postSuccess(user: SignupUser) {
        mutableResult.value = Resource(SignUpEvent.Complete(user))
    }

    /**
     * The step events share signUpEvent with the completion event, so observers tell them apart by
     * their SignUpEvent type.
     */
    fun postEventOne() {
        mutableResult.value = Resource(SignUpEvent.ShowGender)
    }

    fun postEventTwo() {
        mutableResult.value = Resource(SignUpEvent.ShowNickname)
    }

    fun postEventThree() {
        mutableResult.value = Resource(SignUpEvent.ShowScalp)
    }

    fun postEventFour() {
        mutableResult.value = Resource(SignUpEvent.ShowSkin)
    }
}
