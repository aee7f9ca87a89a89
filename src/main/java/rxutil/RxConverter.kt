package rxutil

import io.reactivex.Single

/** The view models' API calls: run off the main thread, answered on it. */
object RxConverter {
    fun <T : Any> wrap(single: Single<T>): Single<T> = single.applyApiTransformer()
}
