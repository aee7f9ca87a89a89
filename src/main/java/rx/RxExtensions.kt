package rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on io, result on the main thread (same as [RxConverter.convert]). */
fun <T : Any> Single<T>.convert(): Single<T> = RxConverter.convert(this)

fun <T : Any> Observable<T>.convert(): Observable<T> = RxConverter.convert(this)

fun Completable.convert(): Completable = RxConverter.convert(this)

/** RxJava 3 sources: work on io, result on the main thread. */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.convert(): io.reactivex.rxjava3.core.Single<T> =
    subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.convert(): io.reactivex.rxjava3.core.Observable<T> =
    subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.applySchedulers(): Single<T> = RxConverter.convert(this)

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> = RxConverter.convert(this)

fun Completable.applySchedulers(): Completable = RxConverter.convert(this)

fun <T : Any> Single<T>.applySingleSchedulers(): Single<T> = RxConverter.convert(this)

fun Completable.applyCompletableSchedulers(): Completable = RxConverter.convert(this)

/** Work and result both on the io scheduler. */
fun <T : Any> Single<T>.applyIoSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

/** Runs on the io scheduler. */
fun <T : Any> Single<T>.onIoThread(): Single<T> = subscribeOn(Schedulers.io())

/** Delivers on the main thread. */
fun <T : Any> Single<T>.onMainThread(): Single<T> = observeOn(AndroidSchedulers.mainThread())
