package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** [ApiCallHelper.subscribe] as the view models call it. */
fun <T : Any> subscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    ApiCallHelper.subscribe(single, onSuccess, onError)
