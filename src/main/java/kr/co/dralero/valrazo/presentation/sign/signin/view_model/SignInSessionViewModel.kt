package kr.co.dralero.valrazo.presentation.sign.signin.view_model

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.auth.SignInRequest
import app.auth.SignInResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import register.RegisterType
import signin.SignInManager
import signin.SignInState
import user.User

/**
 * Sign-in requests of the entrance and sign-in screens. The answers go to [SignInManager], which
 * keeps the session.
 */
@HiltViewModel
class SignInSessionViewModel @Inject constructor(
    private val apiService: ApiService,
    private val signInManager: SignInManager,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Asks the server to sign in: with [password] for an e-mail account, with the provider's
     * [thirdPartyUserId] otherwise. The LiveData gets the answer (or the error) once.
     */
    fun signIn(email: String, thirdPartyUserId: String?, password: CharArray?, registerType: RegisterType): LiveData<Result<SignInResponse>?> {
        val liveData = MutableLiveData<Result<SignInResponse>?>()
        viewModelScope.launch {
            val result = runCatching {
                val request = SignInRequest(email, password?.let { String(it) }, registerType.value, thirdPartyUserId)
                val response = apiService.signIn(request).await()
                checkNotNull(response.data) { "empty sign-in answer" }
            }
            liveData.value = result
        }
        return liveData
    }

    private val _emailError = MutableLiveData<CharSequence?>()

    /** The message under the e-mail field; null or empty when there is none. */
    val emailError: LiveData<CharSequence?> = _emailError

    private val _passwordError = MutableLiveData<CharSequence?>()

    /** The message under the password field; null or empty when there is none. */
    val passwordError: LiveData<CharSequence?> = _passwordError

    fun setEmailError(message: CharSequence?) {
        if (_emailError.value != message) _emailError.value = message
    }

    fun setPasswordError(message: CharSequence?) {
        if (_passwordError.value != message) _passwordError.value = message
    }

    /** The user to finish signing in with: the one given, as the session keeps it. */
    fun signInWithUser(user: User): LiveData<User?> = MutableLiveData(user)

    /** Whether the stored session has a signed-in user (app start). */
    fun signInResult(): LiveData<Pair<SignInState, User?>> {
        val user = signInManager.user
        return MutableLiveData(
            if (signInManager.isSignedIn && user != null) SignInState.NORMAL to user else SignInState.NONE to null
        )
    }

    fun isOptionalPermissionPopupShown(): Boolean =
        sharedPreferences.getBoolean(PREF_OPTIONAL_PERMISSION_POPUP_SHOWN, false)

    fun setOptionalPermissionPopupShown() {
        sharedPreferences.edit().putBoolean(PREF_OPTIONAL_PERMISSION_POPUP_SHOWN, true).apply()
    }

    companion object {
        private const val PREF_OPTIONAL_PERMISSION_POPUP_SHOWN = "optionalPermissionPopupShown"
    }
}
