package oa

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

/** The use cases' flows as the view models' Singles: the flow's first value. */
object RxConverter {
    fun <T : Any> toSingle(flow: Flow<T>): Single<T> = rxSingle { flow.first() }

    /** The request on the io scheduler, its result on the main thread. */
    fun <T : Any> applySchedulers(single: Single<T>): Single<T> = rx.RxConverter.applySchedulers(single)

    /** A repository's RxJava 3 request as it is: the view models choose its threads. */
    fun <T : Any> convert(single: io.reactivex.rxjava3.core.Single<T>): io.reactivex.rxjava3.core.Single<T> = single
}
