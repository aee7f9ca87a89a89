package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Runs the call on io and hands the result or the error to the main thread (ApiCallHelper). */
fun <T : Any> Single<T>.subscribeSingle(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    ApiCallHelper.subscribeSingle(this, onSuccess, onError)

fun Completable.subscribeCompletable(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
    ApiCallHelper.subscribeCompletable(this, onComplete, onError)
