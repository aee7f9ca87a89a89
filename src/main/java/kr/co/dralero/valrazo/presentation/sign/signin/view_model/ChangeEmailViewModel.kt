/*
 * Backs an email change screen: it keeps a pending email, an error message, the API result and a
 * one-off event, each exposed read-only. changeEmail calls the repository's requestPasswordReset
 * and shows the loading indicator while that request runs. Its success value goes to result, and
 * its failures are sorted by status code into error messages, an event or a generic error state.
 * requestEmailChange is a separate path that collects the use case's flow into a new LiveData on
 * every call.
 */
package kr.co.dralero.valrazo.presentation.sign.signin.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import ed.EmailStatus
import ed.PostChangeLoginEmailUseCase
import ih.BaseViewModel
import ih.Resource
import kotlinx.coroutines.launch
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.retrofit.subscribeResult
import kr.co.dralero.valrazo.presentation.util.EmailValidator
import retrofit2.HttpException
import app.auth.EmailChangeResult
import ua.ApplyResponse

/**
 * 이메일 변경 뷰모델
 *
 */
class ChangeEmailViewModel(
        private val userRepository: UserRepositoryImpl,
        private val postChangeLoginEmailUseCase : PostChangeLoginEmailUseCase
) : BaseViewModel() {

    private var _pendingEmail: String? = null

    val pendingEmail: String? get() = _pendingEmail

    /**
     * API 에러 메시지
     */
    private val _errorMessage: MutableLiveData<CharSequence> = MutableLiveData()

    val errorMessage: LiveData<CharSequence> get() = _errorMessage

    /**
     * 이메일 변경 API response
     */
    private val _result: MutableLiveData<EmailChangeResult> = MutableLiveData()
    val result: LiveData<EmailChangeResult> = _result

    private val _event: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val event: LiveData<Resource<Any?>> = _event


    fun setPendingEmail(email: String?) {
        this._pendingEmail = email
    }

    fun setErrorMessage(msg: CharSequence?) {
        // LiveData notifies observers on every assignment, even of an equal value, so an unchanged
        // message is skipped to avoid showing it twice.
        if (_errorMessage.value == msg) return
        _errorMessage.value = msg
    }

    /**
     * Returns the body's status code paired with the "value" entry of its data map, but only for
     * an HTTP 409. For example, a 409 body whose status code is 60017 and whose data is {"value":
     * x} gives 60017 to x. Any other error, a missing body or a null Gson result gives null.
     */
    fun parseErrorPair(throwable: Throwable) =
        if (throwable is HttpException && throwable.code() == 409) {
            // An OkHttp error body can be read only once, so nothing else should read this
            // response before this call.
            throwable.response()?.errorBody()?.string()
                ?.let { json ->
                    Gson().fromJson(json, ApplyResponse::class.java)
                        ?.let { applyResponse ->
                            applyResponse.status.code to (applyResponse.data as? Map<*, *>)?.get("value")
                        }
                }
        } else {
            null
        }

    /**
     * 이메일 변경 API 요청
     */
    fun changeEmail(email: String) {
        userRepository.requestPasswordReset(email)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribeResult({
                _result.value = it
            }, {
                    val errorPair = parseErrorPair(it)
                    // A null errorPair matches no code and falls through to the generic
                    // ErrorState.
                    when (errorPair?.first) {
                        60016 -> setErrorMessage("가입하지 않은 계정입니다.")
                        // The event carries the "value" taken from the error body, which is null
                        // when data is not a map.
                        60017 -> _event.value = Resource(errorPair!!.second)
                        60018 -> setErrorMessage("탈퇴한 회원입니다.")
                        else -> postEvent(BaseViewModel.ErrorState())
                    }
            })
    }

    /**
     * 이메일 양식체크
     */
    fun isEmailValid(email: String): Boolean = when {

        !EmailValidator.isValidEmail(email) -> {
            setErrorMessage("이메일 형식이 올바르지 않습니다.")
            false
        }
        else -> true
    }

    /**
     * Flow 기반 이메일 변경 요청
     */
    fun requestEmailChange(email: String) : LiveData<EmailStatus> {
        val changeEmailLiveData = MutableLiveData<EmailStatus>()

        // The coroutine is bound to viewModelScope, so collection stops when the view model is
        // cleared, and each call starts its own collector.
        viewModelScope.launch {
            postChangeLoginEmailUseCase.execute(email).collect {
                // viewModelScope runs on the main dispatcher by default, so assigning value
                // directly here is allowed.
                changeEmailLiveData.value = it
            }
        }
        return changeEmailLiveData

    }

}
