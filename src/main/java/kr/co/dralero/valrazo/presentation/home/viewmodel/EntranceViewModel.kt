package kr.co.dralero.valrazo.presentation.home.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.Session
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import register.RegisterType

/**
 * State and clicks of the entrance screen. The screen sends [Intent]s; the ones that need the
 * activity (provider sign-in, e-mail sign-in and sign-up screens) go out as [HomeUiEvent]s.
 */
@HiltViewModel
class EntranceViewModel @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    sealed class Intent {
        object CloseClick : Intent()
        object KakaoClick : Intent()
        object NaverClick : Intent()
        object GoogleClick : Intent()
        object FacebookClick : Intent()
        object SignUpByEmailClick : Intent()
        object SignInByEmailClick : Intent()
    }

    sealed class HomeUiEvent {
        object SignInFaq : HomeUiEvent()
        object EmailLogin : HomeUiEvent()
        object GoogleLogin : HomeUiEvent()
        object KakaoLogin : HomeUiEvent()
        object NaverLogin : HomeUiEvent()
        object FacebookLogin : HomeUiEvent()
        object SignUp : HomeUiEvent()
    }

    /** The register type of the last sign-in on this device, shown in the bubble. */
    sealed class RegisterTypeState {
        object Loading : RegisterTypeState()
        object Empty : RegisterTypeState()
        data class Success(val registerType: RegisterType) : RegisterTypeState()
    }

    /** The screen-log item id passed to the screen, if any. */
    val screenItemId: String? = savedStateHandle.get<String>("screen_item_id")

    private val _registerTypeState = MutableStateFlow<RegisterTypeState>(RegisterTypeState.Loading)
    val registerTypeState: StateFlow<RegisterTypeState> = _registerTypeState

    private val _uiEvents = MutableSharedFlow<HomeUiEvent>(extraBufferCapacity = 1)
    val uiEvents: SharedFlow<HomeUiEvent> = _uiEvents

    fun fetchRegisterType() {
        val registerType = RegisterType.from(
            sharedPreferences.getString(Session.KEY_LAST_SIGN_IN_REGISTER_TYPE, null)
        )
        _registerTypeState.value = registerType?.let { RegisterTypeState.Success(it) } ?: RegisterTypeState.Empty
    }

    fun dispatchIntent(intent: Intent) {
        val event = when (intent) {
            Intent.KakaoClick -> HomeUiEvent.KakaoLogin
            Intent.NaverClick -> HomeUiEvent.NaverLogin
            Intent.GoogleClick -> HomeUiEvent.GoogleLogin
            Intent.FacebookClick -> HomeUiEvent.FacebookLogin
            Intent.SignUpByEmailClick -> HomeUiEvent.SignUp
            Intent.SignInByEmailClick -> HomeUiEvent.EmailLogin
            // The screen's close button has no event of its own in the activity.
            Intent.CloseClick -> null
        } ?: return
        viewModelScope.launch { _uiEvents.emit(event) }
    }
}
