package yb

/**
 * The result of one request as a screen observes it: [Success] with its data, or [Error] with what
 * went wrong.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T?) : ApiResult<T>()
    data class Error(val throwable: Throwable) : ApiResult<Nothing>()

    object ResultFactory {
        fun <T> success(data: T?): ApiResult<T> = Success(data)
        fun <T> error(throwable: Throwable): ApiResult<T> = Error(throwable)
    }

    companion object {
        fun <T> success(data: T?): ApiResult<T> = Success(data)
        fun <T> error(throwable: Throwable): ApiResult<T> = Error(throwable)
    }
}

/** Runs [block] with the data of a success; gives this result back. */
inline fun <T> ApiResult<T>.onSuccess(block: (T?) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) block(data)
    return this
}

/** Runs [block] with the error of a failure; gives this result back. */
inline fun <T> ApiResult<T>.onFailure(block: (Throwable) -> Unit): ApiResult<T> {
    if (this is ApiResult.Error) block(throwable)
    return this
}

inline fun <T> ApiResult<T>.onError(block: (Throwable) -> Unit): ApiResult<T> = onFailure(block)
