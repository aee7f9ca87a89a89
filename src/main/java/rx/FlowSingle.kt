package rx

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

/** The first value of this flow as an RxJava 2 Single, for the view models still on Rx. */
fun <T : Any> Flow<T>.asSingle(): Single<T> = rxSingle { first() }
