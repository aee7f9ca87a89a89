package oa

import io.reactivex.Observable
import rx.RxConverter

/** The app's usual threads: work on io, answers on the main thread. */
fun <T> Observable<T>.applyDefaults(): Observable<T> = RxConverter.convert(this)
