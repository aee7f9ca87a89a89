package rxutil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs the API call off the main thread and hands its response (the envelope) to the main thread. */
fun <T : Any> Single<T>.applyApiTransformer(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
