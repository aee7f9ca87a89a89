/*
 * Backs sign-in for an existing member, editing a lateinit oldUserForm plus a gender string that
 * loadOldUser must supply first. Until then, any form getter, setter or validator throws
 * UninitializedPropertyAccessException, and hasOldUser reports whether loading has happened. The
 * setters change the form in place, and the two update methods turn its current fields into submit
 * and login button state. Network methods return a fresh LiveData for each call, which is filled
 * with an ApiResult success or error from the repository's Rx result.
 */
package kr.co.dralero.valrazo.presentation.sign.signin.view_model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fj.SignInManager
import gb.User
import ih.BaseViewModel
import kr.co.dralero.valrazo.data.signin.model.SignInUser
import kr.co.dralero.valrazo.data.user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.retrofit.subscribeResult
import kr.co.dralero.valrazo.presentation.util.ValidationUtils
import sc.OldUserForm
import sc.SignInType
import sc.UserCheckResult
import tc.Gender
import tc.UserProfile
import yb.ApiResult

/**
 * 로그인 뷰모델
 */
class SignInViewModel(
        private val userRepository: UserRepositoryImpl,
        private val signInManager: SignInManager,
        private val context: Context
) : BaseViewModel() {

    /** 기존 회원 등록 form */
    lateinit var oldUserForm: OldUserForm

    /**
     * Assigned only in loadOldUser and sent with the form in registerOldUser.
     */
    lateinit var gender: String

    /**
     * 옵션 리스트
     */
    val options: List<Any?> = User.optionList()

    /**
     * 옵션 개수에서 20을 뺀 위치
     */
    val optionOffset: Int = options.size - 20

    /**
     * 기존 회원 입력 에러 메시지
     */
    private val resultErrorMessage = MutableLiveData<CharSequence>()

    /**
     * 등록하기 버튼 활성화
     */
    private val _isSubmitEnabled: MutableLiveData<Boolean> = MutableLiveData()

    val isSubmitEnabled: LiveData<Boolean> get() = _isSubmitEnabled

    /**
     * 로그인 활성화
     */
    private val _isLoginEnabled: MutableLiveData<Boolean> = MutableLiveData()

    val isLoginEnabled: LiveData<Boolean> get() = _isLoginEnabled

    /**
     * 기존 회원 카테고리
     */
    val oldUserCategory: Gender? get() = oldUserForm.category

    /**
     * 기존 회원 나이
     */
    val oldUserAge: Int get() = oldUserForm.age

    /**
     * 기존 회원 이메일 수신 동의 여부
     */
    val isOptInEmail: Boolean? get() = oldUserForm.optInEmail

    /**
     * 기존 회원 네임
     */
    val oldUserName: String? get() = oldUserForm.name

    /**
     * 기존 회원 네임 업데이트
     */
    fun setOldUserName(name: String?) {
        oldUserForm.name = name
    }

    /**
     * 기존 회원 PUSH 수신 동의 여부
     */
    val isOptInPush: Boolean? get() = oldUserForm.optInPush

    /**
     * 기존 회원 SMS 수신 동의 여부
     */
    val isOptInSms: Boolean? get() = oldUserForm.optInSms

    /**
     * 기존 회원 생성 요청 에러 메시지
     */
    fun getErrorMessage(): LiveData<CharSequence> = resultErrorMessage

    /**
     * A null message clears the error, and updateSubmitEnabled treats a null or empty message as
     * no error.
     */
    fun postErrorMessage(msg: CharSequence?) {
        if (resultErrorMessage.value == msg) return
        resultErrorMessage.value = msg
    }

    /**
     * 기존 회원 닉네임
     */
    val oldUserNickname: String? get() = oldUserForm.nickname

    /**
     * 모든 수신 동의가 해제되었는지 여부
     */
    val isAllOptInDisabled: Boolean?
        get() = (isOptInEmail == false && isOptInSms == false && isOptInPush == false)

    /**
     * 기존회원 전환 API 요청
     */
    fun registerOldUser(): LiveData<ApiResult<Boolean>> {
        val liveData: MutableLiveData<ApiResult<Boolean>> = MutableLiveData()
        // On success the user is saved and synced and signInManager.onSignIn runs before observers
        // receive the success flag, so sign-in has already happened when they react.
        userRepository.submitUserProfile(oldUserForm, gender)
                .subscribeResult({ (success, user) ->
                    userRepository.saveUserAndSync(user)
                    signInManager.onSignIn(context, user, SignInType.SIGN_IN_OLD_USER)
                    liveData.value = ApiResult.ResultFactory.success(success)
                }, {
                    liveData.value = ApiResult.ResultFactory.error(it)
                })
        return liveData
    }

    /**
     * 이전 기존회원 처리 여부
     */
    fun hasOldUser(): Boolean = ::oldUserForm.isInitialized

    /**
     * 기존 회원 나이 유효 여부
     */
    fun isValidAge(): Boolean = User.isValidAge(oldUserAge)

    /**
     * 이전 기존회원 object 불러오기
     */
    fun loadOldUser(signInUser: SignInUser) {
        oldUserForm = signInUser.oldUserForm
        gender = signInUser.gender
    }

    /**
     * 기존회원인지 여부와 함께 결과 값 리턴
     */
    fun requestOldUserCheck(): LiveData<ApiResult<UserCheckResult>> {
        val liveData: MutableLiveData<ApiResult<UserCheckResult>> = MutableLiveData()
        if (!isOldUserFormValid()) {
            // The LiveData is set to null rather than an ApiResult, so observers must handle null;
            // any validation message has already been posted.
            liveData.value = null
            return liveData
        }
        val name = oldUserName!!
        userRepository.subscribeUser(null, name = name)
                .subscribeResult({
                    // A null result throws inside the success callback instead of producing an
                    // ApiResult.
                    val result = checkNotNull(it)
                    // A check the server reports as unsuccessful still arrives as an ApiResult
                    // success; only its message goes to the error LiveData.
                    if (!result.isSuccess)
                        postErrorMessage(result.message)
                    liveData.value = ApiResult.ResultFactory.success(result)
                }, {
                    liveData.value = ApiResult.ResultFactory.error(it)
                })
        return liveData
    }

    /**
     * 광고성 수신 동의 update
     */
    fun setMarketingAgreed(checked: Boolean?) {
        oldUserForm.optInEmail = checked
    }

    /**
     * 성별 update
     */
    fun setRegion(region: Gender?) {
        oldUserForm.category = region

    }

    /**
     * 나이 update
     */
    fun setAge(age: Int) {
        oldUserForm.age = age
    }

    /**
     * 닉네임 업데이트
     */
    fun setPhone(number: String?) {
        // The value is stored as the form's nickname, which is the field the login checks read.
        oldUserForm.nickname = number
    }

    /**
     * PUSH 수신 동의 업데이트
     */
    fun setOptInEmail(checked: Boolean?) {
        oldUserForm.optInPush = checked
    }

    /**
     * SMS 수신 동의 업데이트
     */
    fun setOptInSms(checked: Boolean?) {
        oldUserForm.optInSms = checked
    }

    /**
     * 알림 설정 업데이트
     */
    fun setAllOptIn(isChecked: Boolean?) {
        // Only true changes anything, turning all three flags false so isAllOptInDisabled becomes
        // true; false or null leaves the flags unchanged.
        if (isChecked == true) {
            oldUserForm.optInEmail = false
            oldUserForm.optInSms = false
            oldUserForm.optInPush = false
        }
    }

    /**
     * 제출 가능 여부 업데이트
     */
    fun updateSubmitEnabled() {
        // All four conditions must hold. For example, a non-blank name, no pending message, and an
        // age with a category valid for it enable the button, but any pending error message
        // disables it.
        val isEnabled = oldUserName?.isNotBlank() == true && getErrorMessage().value.isNullOrEmpty()
                && ValidationUtils.isAgeInRange(oldUserAge)
                && ValidationUtils.isCategoryValid(oldUserAge, oldUserCategory)
        _isSubmitEnabled.value = isEnabled
    }

    /**
     * 로그인 활성화 업데이트
     */
    fun updateLoginEnabled() {
        // Depends only on the nickname and the three opt-in flags, not on the name or the age.
        _isLoginEnabled.value = ValidationUtils.isNicknameValid(oldUserNickname)
                && ValidationUtils.isOptInValid(isOptInEmail, isOptInSms, isOptInPush)
    }

    /**
     * 기존회원 전환 유효성 검사
     */
    fun isOldUserFormValid(): Boolean {
        val validationResult = ValidationUtils.validateName(oldUserName)

        // Only ValidationFailure stops the flow; any other result returns true, and a failure with
        // a null message returns false without posting anything.
        when (validationResult) {
            is ValidationUtils.ValidationResult.ValidationFailure -> {
                validationResult.message?.let { postErrorMessage(it) }
                return false
            }
        }
        return true
    }

    /**
     * 제출시 유효 여부 파악
     */
    fun canSubmitForm(): Boolean {
        // Repeats the age and category checks of updateSubmitEnabled, but validates the name
        // through validateName and may post an error message as a side effect.
        if (!isOldUserFormValid()) return false

        if (!ValidationUtils.isAgeInRange(oldUserAge)) return false

        if (!ValidationUtils.isCategoryValid((oldUserAge), oldUserCategory)) return false

        return true
    }

    /**
     * 제출시 유효 여부 파악
     */
    fun isLoginFormValid(): Boolean {
        if (!ValidationUtils.isNicknameValid(oldUserNickname)) return false

        if (!ValidationUtils.isOptInValid(isOptInEmail, isOptInSms, isOptInPush)) return false

        return true
    }

    fun clearErrorMessage() {
        postErrorMessage(null)
        // The submit state depends on the error message being empty, so it is recomputed right
        // after clearing.
        updateSubmitEnabled()
    }

    fun fetchUserProfile(): LiveData<ApiResult<UserProfile>> {
        val data = MutableLiveData<ApiResult<UserProfile>>()
        // The account list result is delivered as the UserProfile success value.
        userRepository.fetchAccountList().subscribeResult({
            data.value = ApiResult.ResultFactory.success(it)
        }, {
            data.value = ApiResult.ResultFactory.error(it)
        })
        return data
    }
}
