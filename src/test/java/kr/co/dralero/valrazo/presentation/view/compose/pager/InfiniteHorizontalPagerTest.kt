package kr.co.dralero.valrazo.presentation.view.compose.pager

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

/** The endless pager with keys given by its caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InfiniteHorizontalPagerTest {

    @Test
    fun twoKeyedItemsWithTheirNeighbourPagesComposed() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val items = listOf("A", "B")
        lateinit var state: InfinitePagerState
        activity.setContent {
            state = rememberInfinitePagerState { items.size }
            InfiniteHorizontalPager(state = state, beyondBoundsPageCount = 1, key = { items[it] }) { page -> BasicText(items[page]) }
        }
        // the pager moves to the middle band, where pages B, A, B are composed side by side
        repeat(3) { AppStart.idle(); AppStart.layOut(activity.window.decorView) }
        assertEquals(100000, state.currentPage)
        assertTrue(AppStart.screenTexts(activity).toString(), "A" in AppStart.screenTexts(activity))
    }
}
