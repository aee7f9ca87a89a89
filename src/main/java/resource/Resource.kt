package resource

/** The result of one request of the review screens: its data on success, else the error. */
class Resource<out T> private constructor(val data: T?, val error: Throwable?) {

    val isSuccess: Boolean get() = error == null

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(data, null)

        fun <T> error(error: Throwable): Resource<T> = Resource(null, error)
    }
}

@Suppress("UNCHECKED_CAST")
inline fun <T> Resource<T>.onSuccess(block: (T) -> Unit): Resource<T> {
    if (isSuccess) block(data as T)
    return this
}

inline fun <T> Resource<T>.onFailure(block: (Throwable) -> Unit): Resource<T> {
    error?.let(block)
    return this
}
