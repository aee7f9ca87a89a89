package kr.co.dralero.valrazo.sample.view.home

import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** Job 7: the home feed's sample section, from the start: the samples, one opens its goods, "all" opens the request list. */
@RunWith(RobolectricTestRunner::class)
class HomeSampleSectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theFeedShowsTheSamplesAndTheyOpenTheirGoodsAndTheRequestList() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val texts = AppStart.textsOnceShown(screen, "에스트라 크림 샘플")
        // samples of data.json, newest first, under the section's title
        assertTrue("$texts", "무료 샘플 신청" in texts && "에스트라 크림 샘플" in texts && "토리든 세럼 샘플" in texts)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView) { it == "에스트라 크림 샘플" })
        assertEquals("valrazo://product?id=3", app.nextStartedActivity.dataString)
        assertTrue(AppStart.tapText(screen.window.decorView) { it == "무료 샘플 신청" })
        assertEquals(SampleGoodsRequestActivityName, app.nextStartedActivity.component!!.className)
    }

    private val SampleGoodsRequestActivityName = "kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity"
}
