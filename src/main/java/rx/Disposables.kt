package rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Helpers for keeping subscriptions in a view model's bag. */
object Disposables {

    /** Adds [disposable] to [compositeDisposable], which disposes it when cleared. */
    @JvmStatic
    fun addTo(disposable: Disposable, compositeDisposable: CompositeDisposable): Disposable {
        compositeDisposable.add(disposable)
        return disposable
    }
}
