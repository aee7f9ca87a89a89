/*
 * Drives a minimal BaseMviViewModel subclass with two string intents and checks the recorded
 * actions.
 */
package base

import org.junit.Assert.assertEquals
import org.junit.Test

/** An intent goes through mapIntent to handleAction. */
class BaseMviViewModelTest {

    private class Counter : BaseMviViewModel<String, Int>() {
        val handled = mutableListOf<Int>()
        override fun mapIntent(intent: String): Int = intent.length
        override fun handleAction(action: Int) { handled.add(action) }
    }

    @Test
    fun processIntentMapsThenHandles() {
        val counter = Counter()
        counter.processIntent("abc")
        counter.processIntent("")
        // The empty intent is still handled, as 0, and the actions keep the order of the calls.
        assertEquals(listOf(3, 0), counter.handled)
    }
}
