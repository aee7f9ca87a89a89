package rxutil

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlowable

/** Everything the flow emits, as one list, when it completes (an RxJava 2 Single). */
fun <T : Any> Flow<T>.asSingleUnit(): Single<List<T>> = asFlowable().toList()

/** The first value the flow emits (an RxJava 2 Single); an empty flow fails with NoSuchElementException. */
fun <T : Any> Flow<T>.asSingle(): Single<T> = asFlowable().firstOrError()
