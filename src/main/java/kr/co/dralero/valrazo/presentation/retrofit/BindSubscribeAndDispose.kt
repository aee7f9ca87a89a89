package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes with the two handlers; the subscription ends by itself after the one answer or error. */
fun <T : Any> Single<T>.bindSubscribeAndDispose(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onSuccess, onError)
