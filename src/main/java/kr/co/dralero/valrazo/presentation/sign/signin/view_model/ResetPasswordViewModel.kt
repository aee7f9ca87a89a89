package kr.co.dralero.valrazo.presentation.sign.signin.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.auth.PwResetRequest
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import retrofit2.HttpException

/** Asks the server to send a password-reset mail; a refusal carries the server's message. */
class ResetPasswordViewModel(private val apiService: ApiService) : ViewModel() {

    private val _result = MutableLiveData<Result<String>>()
    val result: LiveData<Result<String>> = _result

    fun requestPasswordReset(email: String) {
        viewModelScope.launch {
            _result.value = runCatching { apiService.requestPasswordReset(PwResetRequest(email)).await(); email }
                .recoverCatching { throw IllegalStateException(serverMessage(it) ?: it.message, it) }
        }
    }

    private fun serverMessage(error: Throwable): String? = (error as? HttpException)?.response()?.errorBody()?.string()?.let {
        runCatching { JsonParser.parseString(it).asJsonObject.get("message")?.asString }.getOrNull()
    }
}
