package oa

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

/** The use cases' flows as the view models' Singles: the flow's first value. */
object RxConverter {
    fun <T : Any> toSingle(flow: Flow<T>): Single<T> = rxSingle { flow.first() }
}
