package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import base.BaseViewModel
import base.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import request.SignupRequest
import rx.RxConverter
import ua.ApiResult

/**
 * The sign-up's own input: the e-mail step (address checked with the server as it is typed, password
 * rules) and the gender and birth-year step. [applyTo] copies them into the sign-up.
 */
class SignUpViewModel(private val api: ApiService) : BaseViewModel() {

    private var email: String = ""
    private var password: String = ""
    private var emailChecked = false
    private var gender: String? = null
    private var birthYear: Int? = null
    private var emailCheck: Disposable? = null

    private val mutableEvents = MutableLiveData<SignUpEvent>()
    /** How the e-mail check ended. */
    val events: LiveData<SignUpEvent> = mutableEvents

    private val mutablePasswordVisible = MutableLiveData(false)
    val passwordVisible: LiveData<Boolean> = mutablePasswordVisible

    private val mutablePasswordValid = MutableLiveData(true)
    /** False while the typed password breaks the rules; true when it is empty or keeps them. */
    val passwordValid: LiveData<Boolean> = mutablePasswordValid

    private val mutablePasswordState = MutableLiveData<PasswordState>()
    val passwordEncryptionState: LiveData<PasswordState> = mutablePasswordState

    private val mutableEmailComplete = MutableLiveData(false)
    /** A free address and a password that keeps the rules: the e-mail step can go on. */
    val emailComplete: LiveData<Boolean> = mutableEmailComplete

    private val mutableBirthEvents = MutableLiveData<SignUpEvent>(SignUpEvent.IdleEvent)
    private val mutableGenderResult = MutableLiveData<Resource<String>?>()
    private val mutableBasicInfoComplete = MutableLiveData(false)
    /** A gender and a valid birth year: the gender step can go on. */
    val basicInfoComplete: LiveData<Boolean> = mutableBasicInfoComplete

    fun signUpEvents(): LiveData<SignUpEvent> = mutableBirthEvents

    /** The chosen gender, once one is chosen. */
    fun signUpResult(): LiveData<Resource<String>?> = mutableGenderResult

    fun togglePasswordVisible() {
        mutablePasswordVisible.value = mutablePasswordVisible.value != true
    }

    /** A typed address: checked for its form, then with the server (free, or registered and how). */
    fun onEmailChanged(text: CharSequence) {
        email = text.toString().trim()
        emailChecked = false
        emailCheck?.dispose()
        updateEmailComplete()
        when {
            email.isEmpty() -> mutableEvents.value = SignUpEvent.EmailCleared
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> mutableEvents.value = SignUpEvent.EmailValidationError
            else -> checkEmail(email)
        }
    }

    private fun checkEmail(address: String) {
        mutableEvents.value = SignUpEvent.EmailReset
        emailCheck = ApiCallHelper.subscribeSingle(RxConverter.applySchedulers(api.validateEmail(address)), { result ->
            if (address != email) return@subscribeSingle
            when (result) {
                is ApiResult.Success -> {
                    emailChecked = true
                    mutableEvents.value = SignUpEvent.EmailValidationSuccess
                }
                is ApiResult.Failure -> mutableEvents.value = when (result.error?.registerType) {
                    "EMAIL" -> SignUpEvent.SignUpFailureEmail
                    "APPLE" -> SignUpEvent.SignUpFailureApple
                    "FACEBOOK" -> SignUpEvent.SignUpFailureFacebook
                    "GOOGLE" -> SignUpEvent.SignUpFailureGoogle
                    "KAKAO" -> SignUpEvent.SignUpFailureKakao
                    "NAVER" -> SignUpEvent.SignUpFailureNaver
                    else -> SignUpEvent.EmailValidationError
                }
                is ApiResult.NetworkError -> mutableEvents.value = SignUpEvent.DataReceiveFailed(result.throwable)
            }
            updateEmailComplete()
        }, { mutableEvents.value = SignUpEvent.DataReceiveFailed(it) }).addTo(compositeDisposable)
    }

    /** A typed password: 8 to 20 characters with letters and digits. */
    fun onPasswordChanged(text: CharSequence) {
        password = text.toString()
        mutablePasswordValid.value = password.isEmpty() || isPasswordValid(password)
        updateEmailComplete()
    }

    private fun isPasswordValid(value: String) =
        value.length in 8..20 && value.any { it.isLetter() } && value.any { it.isDigit() } && value.none { it.isWhitespace() }

    private fun updateEmailComplete() {
        mutableEmailComplete.value = emailChecked && isPasswordValid(password)
    }

    fun setGender(value: String) {
        gender = value
        mutableGenderResult.value = Resource(value)
        updateBasicInfoComplete()
    }

    /** A typed birth year: empty, under 14, over 100 (Korean age) or valid. */
    fun onBirthYearChanged(text: CharSequence) {
        val year = text.toString().toIntOrNull()
        val age = year?.let { Calendar.getInstance().get(Calendar.YEAR) - it + 1 }
        birthYear = null
        mutableBirthEvents.value = when {
            text.isEmpty() -> SignUpEvent.IdleEvent
            year == null || text.length < 4 -> SignUpEvent.EmptyInputEvent
            age!! < MIN_AGE -> SignUpEvent.UnderAgeErrorEvent
            age > MAX_AGE -> SignUpEvent.OverAgeErrorEvent
            else -> SignUpEvent.ValidEvent(age).also { birthYear = year }
        }
        updateBasicInfoComplete()
    }

    private fun updateBasicInfoComplete() {
        mutableBasicInfoComplete.value = gender != null && birthYear != null
    }

    /** The e-mail sign-up's address and password (none for a provider's), gender and birth year. */
    fun applyTo(request: SignupRequest): SignupRequest = request.copy(
        email = if (email.isNotEmpty()) email else request.email,
        password = password.ifEmpty { null },
        gender = gender,
        birthYear = birthYear
    )

    companion object {
        private const val MIN_AGE = 14
        private const val MAX_AGE = 100
    }
}
