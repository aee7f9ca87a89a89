/*
 * Every entry point ends in one of four paths, one each for Single, Observable, Completable and
 * Flowable. Each path first wraps the error callback with report, then subscribes on io and
 * observes on the main thread. The many public names only forward to these paths. They differ in
 * parameter names and in the overload that the argument's static type selects. By default they use
 * a no-op success and logError. The returned Disposable is the only way to stop callbacks that are
 * still due.
 */
package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Runs an API call (an Rx source from a repository or use case): the request on the io scheduler,
 * the callbacks on the main thread. Each function hands back the subscription for the caller's bag.
 * An error goes to the error callback (logged first); with no error callback it is only logged, so a
 * failed call never crashes the app. The names are the forms the screens call.
 */
object ApiCallHelper {

    /** Logs a failed call. */
    @JvmField
    val logError: (Throwable) -> Unit = { Timber.e(it, "API call failed") }

    /**
     * The check is by identity. A call that keeps the default logError logs once, not twice. Any
     * other handler runs after the log, even one that logs itself. For example, request(single,
     * ok, handler) logs the error and then calls handler.
     */
    private fun report(onError: (Throwable) -> Unit): (Throwable) -> Unit = { error ->
        if (onError !== logError) logError(error)
        onError(error)
    }

    /** The request on io, the result on the main thread. */
    @JvmStatic
    fun <T : Any> runSingle(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        // The wrap is built once per call, before subscribing.
        val error = report(onError)
        // subscribeOn moves the request to io. observeOn delivers both callbacks on the main
        // thread, so they may touch views. If the caller never disposes, the callbacks still fire
        // after the screen is gone.
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { error(it) })
    }

    /**
     * Each emitted value reaches onNext on the main thread. Completion is not reported to the
     * caller.
     */
    @JvmStatic
    fun <T : Any> runObservable(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable {
        val error = report(onError)
        // Uses the same scheduler order as runSingle.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, { error(it) })
    }

    /**
     * For calls with no value, onComplete runs once on the main thread.
     */
    @JvmStatic
    fun runCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable {
        val error = report(onError)
        return completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onComplete() }, { error(it) })
    }

    @JvmStatic
    fun <T : Any> subscribe(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onError)

    @JvmStatic
    fun <T : Any> execute(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onError)

    @JvmStatic
    fun <T : Any> call(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onError)

    @JvmStatic
    fun <T : Any> subscribeResult(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onError)

    @JvmStatic
    fun <T : Any> subscribeApi(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onError)

    /**
     * The name of the error parameter differs among these aliases, so a Kotlin named argument must
     * use the right one, for example onFailure here and onFail in request.
     */
    @JvmStatic
    fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit = {}, onFailure: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onFailure)

    @JvmStatic
    fun <T : Any> request(single: Single<T>, onSuccess: (T) -> Unit = {}, onFail: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onFail)

    @JvmStatic
    fun <T : Any> subscribeSafely(single: Single<T>, success: (T) -> Unit = {}, failure: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, success, failure)

    @JvmStatic
    fun <T : Any> subscribeQuietly(single: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runSingle(single, onSuccess, onError)

    /**
     * This overload is chosen over the Single and Completable forms by the argument's static type.
     */
    @JvmStatic
    fun <T : Any> subscribe(observable: Observable<T>, func: (T) -> Unit = {}, handleError: (Throwable) -> Unit = logError): Disposable =
        runObservable(observable, func, handleError)

    @JvmStatic
    fun <T : Any> subscribeObservable(observable: Observable<T>, onNext: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runObservable(observable, onNext, onError)

    @JvmStatic
    fun <T : Any> subscribeSilently(observable: Observable<T>, func: (T) -> Unit = {}, handleError: (Throwable) -> Unit = logError): Disposable =
        runObservable(observable, func, handleError)

    @JvmStatic
    fun <T : Any> subscribeQuietly(observable: Observable<T>, onNext: (T) -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runObservable(observable, onNext, onError)

    @JvmStatic
    fun subscribeCompletable(completable: Completable, onComplete: () -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runCompletable(completable, onComplete, onError)

    @JvmStatic
    fun subscribe(completable: Completable, onComplete: () -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runCompletable(completable, onComplete, onError)

    @JvmStatic
    fun subscribeQuietly(completable: Completable, onComplete: () -> Unit = {}, onError: (Throwable) -> Unit = logError): Disposable =
        runCompletable(completable, onComplete, onError)

    /** A stream of values (e.g. the pages a view model caches): each value on the main thread. */
    @JvmStatic
    fun <T : Any> subscribe(flowable: io.reactivex.Flowable<T>, onSuccess: (T) -> Unit = {}, onFailure: (Throwable) -> Unit = logError): Disposable {
        // This is the Flowable path, with the same log-then-callback wrap.
        val error = report(onFailure)
        // Each value is delivered on the main thread, and backpressure is left to observeOn's
        // buffer.
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { error(it) })
    }
}
