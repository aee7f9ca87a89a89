package kr.co.dralero.valrazo.presentation.inner_beauty.compare.view

import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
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

/** The compare link of foods (products/foods/compare) shows them side by side, its two tabs, the ingredient sheet and the buy button. */
@RunWith(RobolectricTestRunner::class)
class FoodCompareActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theFoodsCompareLinkShowsBothFoodsTheirTabsAndTheSheet() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(FoodCompareActivity::class.java, "valrazo.link://product_compare?type=2&id=7&id=8")!!
        var texts = AppStart.textsOnceLaidOut(screen, "멀티비타민 이뮨")
        // one line per material: 비타민C in both (1000mg / 500mg), 아연 only in the second
        assertTrue("$texts", listOf("식품 비교", "뉴트리원", "비타민C 1000", "비타민C", "1000mg", "500mg", "아연", "-", "8.5mg").all { it in texts })

        screen.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        texts = AppStart.textsOnceLaidOut(screen, "기능성: 항산화, 면역 기능")
        assertTrue("$texts", "주의사항: 과다 섭취 주의" in texts && "주의사항: 어린이 손에 닿지 않게 보관" in texts)

        screen.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(0)!!.select()
        AppStart.textsOnceLaidOut(screen, "아연")
        assertTrue(AppStart.tapText(screen.window.decorView, "아연"))
        assertTrue(AppStart.tapText(screen.window.decorView, "아연"))   // a second tap doesn't stack a second sheet
        AppStart.idle()
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is MaterialIngredientBottomSheetFragment })

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "멀티비타민 이뮨"))
        AppStart.idle()
        assertEquals("valrazo://product?id=8", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // the first food is sold as one goods (goods 6): its buy button opens that goods' page; the second has none, so no button
        assertEquals(1, AppStart.laidOutTexts(screen).count { it == "구매하기" })
        assertTrue(AppStart.tapText(screen.window.decorView, "구매하기"))
        AppStart.idle()
        assertEquals("valrazo://product?code=6", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun anUnknownFoodShowsTheError() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(FoodCompareActivity::class.java, "valrazo.link://product_compare?type=2&id=7&id=999")!!
        val texts = AppStart.textsOnceLaidOut(screen, "비교할 제품 정보를 불러오지 못했어요")
        assertTrue("$texts", "비교할 제품 정보를 불러오지 못했어요" in texts && "비타민C 1000" !in texts)
    }

    @Test
    fun aCompareLinkWhoseIdIsNoNumberStartsHome() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_compare?type=2&id=7&id=seven")
        assertTrue("$screen", screen is MainActivity)
    }
}
