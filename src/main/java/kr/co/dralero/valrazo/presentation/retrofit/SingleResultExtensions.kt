package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** ApiCallHelper.subscribeResult as an extension. */
fun <T : Any> Single<T>.subscribeResult(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    ApiCallHelper.subscribeResult(this, onSuccess, onError)
