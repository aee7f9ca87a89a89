package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

/** Subscribes [millis] ms later (0: at once). */
fun <T : Any> Single<T>.delayed(millis: Int): Single<T> =
    if (millis > 0) delaySubscription(millis.toLong(), TimeUnit.MILLISECONDS) else this
