/*
 * Moves RxJava 2 sources so their subscription work runs on the io scheduler and their signals
 * reach the Android main thread. Every method is static for Java callers, and toSingle,
 * toSingleResult and applySchedulers each delegate to the matching convert overload, so all give
 * the same threading.
 */
package rx

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Thread switching for RxJava 2 streams: work on the io scheduler, results on the main thread. */
object RxConverter {

    /**
     * observeOn is applied last, so operators the caller chains afterwards also run on the main
     * thread.
     */
    @JvmStatic
    fun <T> convert(single: Single<T>): Single<T> =
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> convert(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> convert(maybe: Maybe<T>): Maybe<T> =
        maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * A Completable carries no value, so only its completion or error is delivered on the main
     * thread.
     */
    @JvmStatic
    fun convert(completable: Completable): Completable =
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> toSingle(single: Single<T>): Single<T> = convert(single)

    @JvmStatic
    fun <T> toSingleResult(single: Single<T>): Single<T> = convert(single)

    @JvmStatic
    fun <T> applySchedulers(single: Single<T>): Single<T> = convert(single)

    @JvmStatic
    fun <T> applySchedulers(observable: Observable<T>): Observable<T> = convert(observable)

    @JvmStatic
    fun applySchedulers(completable: Completable): Completable = convert(completable)
}
