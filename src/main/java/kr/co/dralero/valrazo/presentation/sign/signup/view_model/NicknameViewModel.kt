/*
 * Validates a sign-up nickname as it is typed and exposes its status as LiveData. Each text change
 * from onNicknameChanged goes into nicknameSubject, is classified locally, debounced for 300 ms
 * and, only when the local rules pass, sent to the server check; switchMapSingle drops an older
 * check once a newer name arrives. fetchRandomNickname fills in a name from the server and marks
 * it Available without a check, setting skipNextChange so the text change it causes is ignored.
 * isValid combines the pending flag with the state, so submit is allowed only when the latest
 * result is Available and no typed input is still waiting.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import domain.CheckNicknameResponse
import domain.GetRandomNicknameUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.combineTwo
import logging.AppLogger
import request.SignupRequest
import rx.RxConverter
import usecase.SignUpCheckNicknameUseCase

class NicknameViewModel(
    private val getRandomNicknameUseCase: GetRandomNicknameUseCase,
    private val signUpCheckNicknameUseCase: SignUpCheckNicknameUseCase
) : BaseViewModel() {
    private val mutableNickname = MutableLiveData<String>()
    private val mutableState = MutableLiveData<NicknameState>()
    val state: LiveData<NicknameState> = mutableState

    // Set when a random nickname is filled in, so the resulting text change is not checked again
    private val skipNextChange = AtomicBoolean(false)

    // True while typed input is waiting for the debounced check
    private val mutableValid = MutableLiveData<Boolean>(false)
    /**
     * Example: an Available state with nothing pending gives true, but an Available state while a
     * new keystroke is still debouncing gives false, so an old result cannot enable submit.
     */
    private object SubmitEnabledPredicate : (Boolean, NicknameState) -> Boolean {
        override fun invoke(valid: Boolean, state: NicknameState): Boolean {
            return state is NicknameState.Available && !valid
        }
    }

    private val isValid: LiveData<Boolean> = mutableValid.combineTwo(state, SubmitEnabledPredicate)

    private val nicknameSubject: PublishSubject<String> = PublishSubject.create()

    init {
        observeNickname()
    }

    private fun observeNickname() {
        nicknameSubject
            .filter { skipNextChange.get().not() }
            .map { nickname ->
                nickname to classifyNickname(nickname)
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .switchMapSingle { (nickname, state) ->
                (if (state == NicknameState.Valid) {
                    // Only locally valid names reach the server. Other states pass through
                    // unchanged: "a" yields InvalidLength without any request.
                    checkNickname(nickname)
                } else {
                    Single.just(state)
                }).map { nickname to it }
            }
            .let { RxConverter.applySchedulers(it) }
            .let {
                ApiCallHelper.subscribeObservable(it, { (nickname, t) ->
                    // A result for a name no longer entered is dropped; the newer name stays pending.
                    if (nickname == mutableNickname.value) {
                        mutableState.value = t
                        // Clearing the pending flag here is what lets isValid turn true when the
                        // state is Available.
                        mutableValid.value = false
                    }
                }, LogErrorHandler)
            }
            .addTo(compositeDisposable)
    }

    fun clearNickname() {
        mutableNickname.value = ""
    }

    fun withNickname(previousData: SignupRequest): SignupRequest {
        // Returns a copy with the current nickname, which is null if nothing was ever set.
        return previousData.copy(nickname = mutableNickname.value)
    }

    fun fetchRandomNickname(){
        getRandomNicknameUseCase
            .execute()
            .let { RxConverter.applySchedulers(it) }
            .let {
                ApiCallHelper.subscribeSingle(it, { t ->
                    skipNextChange.set(true)
                    mutableNickname.value = t.nickname
                    mutableState.value = NicknameState.Available(t.message)
                }, { t ->
                    AppLogger.error(t)
                    // On failure the nickname text is left unchanged, and the error is shown only
                    // through the state.
                    mutableState.value = NicknameState.Error(t)
                })
            }
            .addTo(compositeDisposable)
    }

    fun getMutableNickname(): MutableLiveData<String> {
        return mutableNickname
    }

    fun getValid(): LiveData<Boolean> {
        return isValid
    }

    private object ResponseToStateMapper :
        (CheckNicknameResponse) -> NicknameState {
        override fun invoke(
            response: CheckNicknameResponse
        ): NicknameState {
            // A Failure response becomes an Error state rather than a stream error, so the
            // long-lived nickname subscription keeps running after a failed check.
            return when (response) {
                is CheckNicknameResponse.Success -> {
                    if (response.isAvailable) {
                        NicknameState.Available(
                            response.message
                        )
                    } else {
                        NicknameState.Duplicate(
                            response.message
                        )
                    }
                }

                is CheckNicknameResponse.Failure ->
                    NicknameState.Error(response.error)
            }
        }
    }

    fun matchesNicknamePattern(input: String): Boolean =
        NICKNAME_REGEX.matches(input)

    fun onNicknameChanged(text: CharSequence) {
        // Consumes the single change that follows a random nickname. The flag is cleared so the
        // next edit is checked normally.
        if (skipNextChange.get()) {
            skipNextChange.set(false)
            return
        }
        nicknameSubject.onNext(text.toString())
        // Marks the input as pending until its result arrives, which keeps submit disabled in the
        // meantime.
        mutableValid.value = true
    }

    private fun checkNickname(s: String) =
        signUpCheckNicknameUseCase
            .execute(s)
            .map { ResponseToStateMapper(it) }

    private fun classifyNickname(nickname: String): NicknameState =
        when {
            // Order matters: empty input is caught first because the regex needs at least one
            // character and would otherwise report InvalidPattern.
            nickname.isEmpty() ->
                NicknameState.Empty

            !matchesNicknamePattern(nickname) ->
                NicknameState.InvalidPattern

            // Lengths count UTF-16 chars. "ab" and any 12-char name are Valid, while a single char
            // or 13 chars give InvalidLength.
            nickname.length == 1 || nickname.length > MAX_LENGTH ->
                NicknameState.InvalidLength

            else ->
                NicknameState.Valid
        }

    private object LogErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            AppLogger.error(t)
        }
    }

    companion object {
        /**
         * Accepts only Latin letters, digits and Korean syllables or jamo, one or more of them.
         * Spaces and symbols fail.
         */
        private val NICKNAME_REGEX =
            Regex("^[a-zA-Z0-9가-힣ㄱ-ㅎㅏ-ㅣ]+$")
        private const val MAX_LENGTH = 12
    }
}
