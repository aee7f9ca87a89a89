/*
 * Checks the event list view model against a local stub server, using a repository built from both
 * real API clients. The first test covers the per-ad bookkeeping: assignEventKeys creates state
 * for AD rows, and checkEvent and markEvent each answer true once per key. Reassigning the keys
 * resets that state and clearCheckStates empties it. That test also maps positions to category ids
 * after loadEventTypes. The second test feeds the paged events into a real EventItemAdapter and
 * compares the item ids for two categories.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.event.dto.AdInfoDto
import ad.event.dto.EventItemWrapper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.api.ApiService
import app.api.QuameBexApi
import auth.Session
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.event.view.EventItemAdapter
import kr.co.dralero.valrazo.presentation.event.view.EventItemExposureListener
import network.ApiServiceFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The rules of the event list's view model, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventViewModelTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server choose a free port, which each client reads back through
            // port().
            server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun viewModel(): EventViewModel {
        val factory = ApiServiceFactory(Session(RuntimeEnvironment.getApplication().getSharedPreferences("test", 0)))
        val url = "http://127.0.0.1:" + server.port() + "/"
        return EventViewModel(EventRepository(factory.create(url, QuameBexApi::class.java), factory.create(url, ApiService::class.java)))
    }

    /**
     * This polls up to 50 times at 100 ms, sleeping so background work can finish and idling the
     * main looper so posted values arrive. It never fails by itself.
     */
    private fun waitFor(done: () -> Boolean) = repeat(50) { if (!done()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }

    @Test
    fun adRowsAreLoggedOncePerCheckAndCategoriesComeFirst() {
        val viewModel = viewModel()
        // The AD row is looked up by 7, the first AdInfoDto argument. The EVENT row carries no ad
        // info.
        viewModel.assignEventKeys(listOf(EventItemWrapper("AD", null, AdInfoDto(7, 1)), EventItemWrapper("EVENT", null, null)))
        assertTrue(viewModel.getEventKey(7).isNotEmpty())
        // checkEvent and markEvent keep separate flags, so each answers true exactly once for the
        // same key.
        assertTrue(viewModel.checkEvent(7))
        assertFalse(viewModel.checkEvent(7))
        assertTrue(viewModel.markEvent(7))
        assertFalse(viewModel.markEvent(7))
        // a row without an ad gets no state: never logged
        assertFalse(viewModel.checkEvent(0))
        // the same ad again starts over
        viewModel.assignEventKeys(listOf(EventItemWrapper("AD", null, AdInfoDto(7, 1))))
        // After the keys are reassigned, the check answers true again.
        assertTrue(viewModel.checkEvent(7))
        viewModel.clearCheckStates()
        // Once cleared, a known ad's key reads back as the empty string.
        assertEquals("", viewModel.getEventKey(7))
        // no category id before the categories are loaded; then position -> category index
        assertNull(viewModel.getEventId(0))
        viewModel.loadEventTypes()
        waitFor { viewModel.getEventId(0) != null }
        // The server's categories have ids 1 to 4, and position 2 gives 3, the third category's
        // id.
        assertEquals(listOf(1, 2, 3, 4), viewModel.pagingLiveData.value!!.map { it.id })
        assertEquals(3, viewModel.getEventId(2))
    }

    @Test
    fun categoryFiveListsEveryEvent() {
        val viewModel = viewModel()
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread checks. RESUMED is the state the adapter's
            // submitData runs under.
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        // The exposure callbacks do nothing, because only the adapter's items are checked.
        val adapter = EventItemAdapter(object : EventItemExposureListener {
            override fun onItemAttached(viewGroup: ViewGroup?, itemView: View?, index: Int, eventItemWrapper: EventItemWrapper?) {}
            override fun onItemDetached(viewGroup: ViewGroup?, itemView: View?, index: Int, eventItemWrapper: EventItemWrapper?) {}
        })
        // Each PagingData posted is handed to the adapter. observeForever needs no owner and stays
        // attached for the rest of the test.
        viewModel.eventPageLiveData.observeForever { adapter.submitData(owner.lifecycle, it) }
        viewModel.loadEvents("2", 5, 0)
        // Category 5 yields all three events, with the highest id first.
        waitFor { adapter.itemCount == 3 }
        assertEquals(listOf(3, 2, 1), adapter.snapshot().items.map { it.id })
        // Loading category 3 replaces the paging data, so the item count drops from 3 to 2.
        viewModel.loadEvents("2", 3, 0)
        waitFor { adapter.itemCount == 2 }
        // category 3: its event, then the sponsored (AD) row the stand-in places there (ad event 2, event 102)
        assertEquals(listOf(3, 102), adapter.snapshot().items.map { it.id })
    }
}
