package kr.co.dralero.valrazo.sample.view.home

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The home feed's sample section, from the start: the samples; one with goods on sale opens the sheet of them
 * (a goods opens it), one without opens its goods; "all" opens the request list.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSampleSectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theFeedShowsTheSamplesTheirGoodsOnSaleAndTheRequestList() {
        // goods 4 (a tint) has no goods related to it: no other goods of its brand or its category
        val tint = AppStart.store().insert("samples", JsonParser.parseString(
            """{"goods_id": 4, "name": "롬앤 틴트 샘플", "category_code": "B01", "image_url": "https://img.example/samples/3.png", "price": 0, "remain_count": 10, "popularity": 10}""").asJsonObject)
        try {
            SignIn.asUser("jiyoon@example.com", "valrazo123!")
            val screen = AppStart.launch() as MainActivity
            val texts = AppStart.textsOnceShown(screen, "에스트라 크림 샘플")
            // samples of data.json, newest first, under the section's title
            assertTrue("$texts", "무료 샘플 신청" in texts && "에스트라 크림 샘플" in texts && "토리든 세럼 샘플" in texts)
            val app = shadowOf(RuntimeEnvironment.getApplication())
            app.clearNextStartedActivities()

            // the cream sample (goods 3): the sheet lists the sample, then the goods related to goods 3
            assertTrue(AppStart.tapText(screen.window.decorView) { it == "에스트라 크림 샘플" })
            var sheet: RelatedGoodsDialogFragment? = null
            repeat(20) { if (sheet == null) { AppStart.idle(); sheet = find(screen.supportFragmentManager) } }
            val root = sheet!!.requireDialog().window!!.decorView
            AppStart.layOut(root)
            val list = root.findViewById<RecyclerView>(R.id.recycler_view)!!
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            val shown = AppStart.viewTexts(root)
            assertTrue("$shown", "판매 중인 상품 구성" in shown)
            assertEquals(
                listOf("에스트라 크림 샘플", "[단독] 라운드랩 독도 토너 200ml 1+1", "토리든 다이브인 세럼 50ml", "라운드랩 자작나무 수분 크림 80ml"),
                shown.filter { it.contains("샘플") || it.contains("ml") })
            // a goods opens it by its code and closes the sheet
            list.getChildAt(1).performClick()
            assertEquals("valrazo://product?code=1", app.nextStartedActivity.dataString)
            AppStart.idle()
            assertNull(find(screen.supportFragmentManager))

            // the tint sample has no goods on sale: no sheet, its goods open
            assertTrue(AppStart.tapText(screen.window.decorView) { it == "롬앤 틴트 샘플" })
            var opened = app.nextStartedActivity
            repeat(20) { if (opened == null) { AppStart.idle(); opened = app.nextStartedActivity } }
            assertEquals("valrazo://product?id=4", opened!!.dataString)
            assertNull(find(screen.supportFragmentManager))

            assertTrue(AppStart.tapText(screen.window.decorView) { it == "무료 샘플 신청" })
            assertEquals(SampleGoodsRequestActivityName, app.nextStartedActivity.component!!.className)
        } finally {
            AppStart.store().remove("samples", tint.get("id").asInt)
        }
    }

    private fun find(fm: FragmentManager): RelatedGoodsDialogFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? RelatedGoodsDialogFragment ?: find(it.childFragmentManager) }

    private val SampleGoodsRequestActivityName = "kr.co.dralero.valrazo.sample.view.list.SampleGoodsRequestActivity"
}
