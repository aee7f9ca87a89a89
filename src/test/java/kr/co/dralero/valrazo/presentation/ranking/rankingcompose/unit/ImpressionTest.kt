/*
 * Checks that the impression modifier reports only the keys that appear in a shared impression
 * state's event flow. A hand-written state that emits a single key is provided through
 * LocalImpressionState to two tagged boxes. After the composition idles, only the box whose key
 * matches the emitted one may record a callback.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

/** The impression modifier over a state that a provider shares between items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImpressionTest {

    @Test
    fun sharedStateReportsOnlyTheSeenItem() {
        // A bare ComponentActivity is used under the plain Application set in the config, so the
        // app's own application class does not run.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // the shared state says item A has been seen
        val shared = object : ImpressionState {
            // flowOf emits one key and completes, so every collector sees only A.
            override fun getEvents(): Flow<Any> = flowOf("A")
            // The bounds and visibility callbacks do nothing, so reporting depends only on the
            // events flow.
            override fun onBoundsChanged(key: Any, size: IntSize, boundsRect: Rect, composeViewRect: Rect) {}
            override fun cancelVisible(key: Any) {}
        }
        val reported = mutableListOf<Any>()
        activity.setContent {
            CompositionLocalProvider(LocalImpressionState provides shared) {
                Column {
                    Box(Modifier.size(10.dp).impression("A") { reported += it })
                    Box(Modifier.size(10.dp).impression("B") { reported += it })
                }
            }
        }
        AppStart.idle()
        // B is laid out but gets no report because its key never appears in the flow, and A is
        // reported exactly once.
        assertEquals(listOf<Any>("A"), reported)
    }
}
