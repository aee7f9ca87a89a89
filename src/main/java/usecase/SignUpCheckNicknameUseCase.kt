package usecase

import app.api.ApiService
import app.auth.NicknameCheckRequest
import com.google.gson.JsonParser
import domain.CheckNicknameResponse
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Checks a nickname for sign-up (POST users/nickname_check). A taken or refused nickname (HTTP 409/400)
 * is an answer, not an error: it comes back as unavailable with the server's message.
 */
class SignUpCheckNicknameUseCase(private val api: ApiService) {
    fun execute(nickname: String): Single<CheckNicknameResponse> =
        api.checkNickname(NicknameCheckRequest(nickname))
            .map<CheckNicknameResponse> { CheckNicknameResponse.Success(it.isAvailable, it.message.orEmpty()) }
            .onErrorReturn { error ->
                val message = (error as? HttpException)?.takeIf { it.code() == 409 || it.code() == 400 }
                    ?.response()?.errorBody()?.string()
                    ?.let { runCatching { JsonParser.parseString(it).asJsonObject.get("message").asString }.getOrNull() }
                if (message != null) CheckNicknameResponse.Success(false, message) else CheckNicknameResponse.Failure(error)
            }
}
