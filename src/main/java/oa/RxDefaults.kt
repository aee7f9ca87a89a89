package oa

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import rx.RxConverter

/** The app's usual threads: work on io, answers on the main thread. */
fun <T> Observable<T>.applyDefaults(): Observable<T> = RxConverter.convert(this)

/** The same threads for a Single. */
fun <T> Single<T>.composeSingle(): Single<T> = RxConverter.convert(this)

/** The same threads for a Completable. */
fun Completable.composeCompletable(): Completable = RxConverter.convert(this)
