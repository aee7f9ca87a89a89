package domain

/** The answer to a nickname check: whether it is free and the server's message, or the error that stopped the check. */
sealed class CheckNicknameResponse {
    data class Success(val isAvailable: Boolean, val message: String) : CheckNicknameResponse()

    data class Failure(val error: Throwable) : CheckNicknameResponse()
}
