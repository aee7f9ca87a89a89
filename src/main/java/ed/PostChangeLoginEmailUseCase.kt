package ed

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailRequest
import ua.ApiResult

/** Asks the server to send the mail that changes the member's login e-mail to the given address. */
class PostChangeLoginEmailUseCase(private val api: ApiService) {

    fun execute(email: String): Flow<EmailStatus> = flow {
        emit(
            when (val result = api.sendChangeLoginTypeEmail(ChangeLoginTypeEmailRequest(email))) {
                is ApiResult.Success -> EmailStatus.Sent(result.data.email)
                is ApiResult.Failure -> EmailStatus.Refused(result.error?.reason)
                is ApiResult.NetworkError -> EmailStatus.Refused(null)
            }
        )
    }
}
