package kr.co.dralero.valrazo.ingredient.view

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.popup.IngredientDetailPopup
import kr.co.dralero.valrazo.presentation.ingredient.viewmodel.IngredientViewModel
import kr.co.dralero.valrazo.search.view.ProductCompareDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The product compare's safety summary (valrazo.link://product_compare?type=1&id=1&id=6, the first product's
 * summary row tapped) opens the ingredient detail on its safety tab with the product's
 * ingredients (products/1/ingredient-info); an ingredient tapped is posted to the history and opens its quick look
 * (ingredients/{id}). Rules: the summary slot picks the tab; the skin-type and purpose-group tabs follow the same load;
 * without the tapped summary nothing loads.
 */
@RunWith(RobolectricTestRunner::class)
class IngredientDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /** The compare of products 1 and 6 from its link, then a tap on the first product's summary [summary]: the detail screen it opens. */
    private fun openFromCompare(summary: Int): IngredientDetailActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val compare = AppStart.launchFor(ProductCompareDetailActivity::class.java, "valrazo.link://product_compare?type=1&id=1&id=6")!!
        AppStart.textsOnceShown(compare, "다이브인 토너")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        compare.findViewById<View>(summary)!!.performClick()
        repeat(30) { if (app.peekNextStartedActivity() == null) AppStart.idle() }
        val intent = app.nextStartedActivity
        assertEquals(IngredientDetailActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(IngredientDetailActivity::class.java, intent).setup().get()
        AppStart.idle()
        return screen
    }

    @Test
    fun theSafetySummaryOpensTheDetailAndAnIngredientItsQuickLook() {
        val screen = openFromCompare(R.id.first_product_safety_summary)
        val texts = AppStart.textsOnceShown(screen, "판테놀")
        assertTrue("$texts", listOf("안전성", "목적별", "피부타입", "전성분 3개", "정제수", "글리세린", "판테놀").all { it in texts })
        assertTrue("$texts", texts.any { it.startsWith("전성분 3개 · EWG 낮은 위험 3") })
        assertEquals(0, screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!.currentItem)

        val api = SignIn.component().api(ApiService::class.java)
        val before = runBlocking { api.getIngredientHistory() }.data!!.size
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? android.widget.TextView)?.text == "판테놀" }
        row.performClick()
        repeat(10) { AppStart.idle() }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as IngredientDetailPopup
        assertTrue(popup.isShowing)
        assertTrue(AppStart.viewTexts(popup.contentView).contains("판테놀"))
        assertEquals(before + 1, runBlocking { api.getIngredientHistory() }.data!!.size)
    }

    @Test
    fun eachSummaryOpensItsOwnTabOverTheSameLoad() {
        val screen = openFromCompare(R.id.first_product_skin_type_summary)
        assertEquals(2, screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!.currentItem)
        val texts = AppStart.textsOnceShown(screen, "민감성 피부")
        // 글리세린 is good for dry skin, 판테놀 for sensitive skin (their skin_type)
        assertTrue("$texts", listOf("건성 피부", "글리세린", "민감성 피부", "판테놀").all { it in texts })
        val vm = ViewModelProvider(screen)[IngredientViewModel::class.java]
        assertTrue(vm.hasSuggestions)
        assertTrue(vm.hasMatchedIngredients)

        // the purpose-group tab: each ingredient under its purpose group (the ingredients' group_type)
        screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)!!.currentItem = 1
        val purposes = AppStart.textsOnceShown(screen, "피부컨디셔닝제, 진정 (1)")
        assertTrue("$purposes", listOf("용제 (1)", "정제수", "보습제, 변성제 (1)", "피부컨디셔닝제, 진정 (1)").all { it in purposes })
    }

    @Test
    fun withoutTheTappedSummaryTheScreenOnlySaysItCannotShowTheIngredients() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(IngredientDetailActivity::class.java,
            android.content.Intent(app, IngredientDetailActivity::class.java).putExtra("productId", 1)).setup().get()
        AppStart.idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("성분 정보를 가져올 수 없어 페이지를 종료합니다.",
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertEquals(null, ViewModelProvider(screen)[IngredientViewModel::class.java].analysis.value)
    }
}
