package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes to an API call already put on its schedulers: [onSuccess] with the result, [onFailed] with an error. */
fun <T : Any> Single<T>.requestFlowable(onSuccess: (T) -> Unit, onFailed: (Throwable) -> Unit): Disposable =
    subscribe({ onSuccess(it) }, { onFailed(it) })
