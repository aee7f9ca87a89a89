package result

import yb.ApiResult

/** Runs [block] with the data of a successful result that carries data. */
inline fun <T> ApiResult<T>.onSuccess(block: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) data?.let(block)
    return this
}

/** Runs [block] with the failure of an unsuccessful result. */
inline fun <T> ApiResult<T>.onError(block: (Throwable) -> Unit): ApiResult<T> {
    if (this is ApiResult.Error) block(throwable)
    return this
}
