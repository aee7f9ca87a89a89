package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes with a success and an error callback (RxJava 2), so an error never reaches the global handler. */
fun <T : Any> Single<T>.subscribeBy(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe({ onSuccess(it) }, { onError(it) })

/** The same for a stream of values (e.g. pages cached in a view model). */
fun <T : Any> Flowable<T>.subscribeBy(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe({ onNext(it) }, { onError(it) })

/** The same for a call that answers nothing (e.g. a POST with 204). */
fun Completable.subscribeBy(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe({ onComplete() }, { onError(it) })
