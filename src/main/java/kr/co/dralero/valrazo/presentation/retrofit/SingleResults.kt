package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** The request run off the main thread and answered on it; a failure is logged before [onError]. */
fun <T : Any> Single<T>.subscribeForResult(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    ApiCallHelper.subscribe(this, onSuccess, onError)

fun <T : Any> Single<T>.subscribeWithErrorHandler(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    ApiCallHelper.subscribe(this, onSuccess, onError)
