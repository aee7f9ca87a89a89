/*
 * Checks how the helper subscribes Rx sources and routes results to callbacks. Each test swaps the
 * io and main-thread schedulers for trampoline, so subscription and delivery happen on the test
 * thread before the call returns. The hooks are reset after each test. A global error handler
 * collects errors that nobody consumed, so a missing error consumer shows up as a recorded
 * throwable.
 */
package kr.co.dralero.valrazo.presentation.retrofit

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import java.io.IOException

/** The success and error paths of an API call, with the io and main schedulers run in place. */
class ApiCallHelperTest {

    /**
     * Filled by the global error handler. JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private val pluginErrors = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The init handler is replaced as well, so the main scheduler never needs a real Android
        // looper when it is first created.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setErrorHandler { pluginErrors.add(it) }
    }

    @After
    fun tearDown() {
        // Restores the default schedulers and handlers so other test classes are not affected.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun successGoesToTheSuccessCallbackOnly() {
        var result: String? = null
        var error: Throwable? = null
        ApiCallHelper.subscribe(Single.just("ok"), onSuccess = { result = it }, onError = { error = it })
        assertEquals("ok", result)
        assertNull(error)
    }

    @Test
    fun aFailedCallReachesTheErrorCallbackWithItsThrowable() {
        val failure = IOException("offline")
        var error: Throwable? = null
        ApiCallHelper.subscribeSingle(Single.error<String>(failure), onSuccess = {}, onFailure = { error = it })
        // assertSame requires the original throwable, not a wrapper around it.
        assertSame(failure, error)
        var completableError: Throwable? = null
        ApiCallHelper.subscribeCompletable(Completable.error(failure), {}, { completableError = it })
        assertSame(failure, completableError)
    }

    @Test
    fun withoutAnErrorCallbackAFailureIsOnlyLoggedNeverThrown() {
        ApiCallHelper.execute(Single.error<String>(IOException("offline")), {})
        ApiCallHelper.subscribeSilently(Observable.error<String>(IOException("offline")))
        // A subscription without an error consumer would send the error here as
        // OnErrorNotImplementedException, so an empty list shows that the helper consumed both
        // errors.
        assertEquals(emptyList<Throwable>(), pluginErrors) // no OnErrorNotImplementedException
    }

    @Test
    fun aDisposedCallDeliversNothing() {
        val subject = SingleSubject.create<String>()
        var result: String? = null
        // The subject has not emitted yet, so its value arrives only after disposal and must be
        // dropped.
        val disposable = ApiCallHelper.request(subject, onSuccess = { result = it })
        disposable.dispose()
        subject.onSuccess("late")
        assertNull(result)
    }
}
