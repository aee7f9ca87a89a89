package ua

/**
 * The outcome of a call whose error answer has a body of its own type: [Success] with the parsed
 * body, [Failure] with the HTTP status and the error body parsed as [E] (null when it does not
 * parse), [NetworkError] when no answer came. Built by network.ApiResultCallAdapterFactory.
 */
sealed class ApiResult<out T, out E> {

    data class Success<T>(val data: T) : ApiResult<T, Nothing>()

    data class Failure<E>(val code: Int, val error: E?) : ApiResult<Nothing, E>()

    data class NetworkError(val throwable: Throwable) : ApiResult<Nothing, Nothing>()
}
