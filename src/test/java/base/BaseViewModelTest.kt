/*
 * Tests BaseViewModel through a subclass that exposes onCleared and the Rx3 addTo helper. The
 * tests run under Robolectric, so each step can flush the main looper before the public LiveData
 * is read.
 */
package base

import android.os.Looper
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the screens rest on: the loading count, one-shot error events, the bag cleared with the view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseViewModelTest {

    private class TestViewModel : BaseViewModel() {
        /**
         * Exposes onCleared so the test can end the view model's life directly.
         */
        fun clear() = onCleared()
        fun addRx3(disposable: io.reactivex.rxjava3.disposables.Disposable) = disposable.addTo(compositeDisposable)
    }

    /**
     * Runs pending main-looper tasks, so that LiveData updates from the calls above reach
     * observers before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadingShowsOnceForOverlappingRequestsAndHidesWhenTheLastEnds() {
        val viewModel = TestViewModel()
        val seen = mutableListOf<Boolean>()
        viewModel.isLoadingLive.observeForever { seen.add(it) }
        viewModel.showLoading(); idle()
        viewModel.showProgress(); idle()
        viewModel.hideLoading(); idle()
        // The first false is the value delivered when observing starts. Two shows and one hide
        // leave the count above zero, so true is seen only once and no false follows.
        assertEquals(listOf(false, true), seen)
        viewModel.finishLoading(); idle()
        // finishLoading ends the last open request, bringing the count to zero and hiding the
        // loading.
        assertEquals(listOf(false, true, false), seen)
        // an extra hide does not go below zero: the next show shows again
        viewModel.hideLoading(); viewModel.showLoading(); idle()
        assertEquals(listOf(false, true, false, true), seen)
    }

    @Test
    fun anErrorEventIsHandedOutOnce() {
        val viewModel = TestViewModel()
        viewModel.sendEvent(BaseViewModel.ErrorState()); idle()
        val event = viewModel.errorStateLive.value!!
        assertTrue(event.getContentIfNotHandled() is BaseViewModel.ErrorState)
        // The second read gives null because the first read marked the content as handled.
        assertNull(event.getContentIfNotHandled())
        // data still gives the content whether or not it has been handled.
        assertTrue(event.data is BaseViewModel.ErrorState)
    }

    @Test
    fun clearingTheViewModelDisposesRx2AndRx3Subscriptions() {
        val viewModel = TestViewModel()
        val rx2: Disposable = Disposables.empty()
        viewModel.compositeDisposable.add(rx2)
        val rx3 = io.reactivex.rxjava3.disposables.Disposable.empty()
        // addTo returns the disposable it was given.
        assertSame(rx3, viewModel.addRx3(rx3))
        // disposables returns the same bag; clearing it also disposes the Rx3 subscription added
        // through addTo.
        assertSame(viewModel.compositeDisposable, viewModel.disposables())
        viewModel.clear()
        assertTrue(rx2.isDisposed)
        assertTrue(rx3.isDisposed)
        assertFalse(viewModel.compositeDisposable.isDisposed) // cleared, still usable
    }
}
