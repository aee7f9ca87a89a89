package base

/**
 * A value sent once through a LiveData: [getContentIfNotHandled] hands it out the first time only
 * (so a screen re-subscribing after rotation does not act on it again); [data] always reads it.
 */
open class Resource<out T>(val data: T) {

    var hasBeenHandled = false
        private set

    val value: T get() = data

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return data
    }

    fun peekContent(): T = data
}
