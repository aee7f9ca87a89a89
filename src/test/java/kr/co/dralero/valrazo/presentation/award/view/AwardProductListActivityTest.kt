/*
 * Checks the award product list screen in two ways: reached from the product page's award sheet,
 * and built straight from the intent that CatalogAwardListInjections creates. The first test shows
 * ProductAwardRankingSheet over the product screen and taps the award row. It then builds the
 * activity named in the started intent and checks the ranked winners, a winner's product link and
 * the category filter popup. The second test opens award 999 with no category and expects no rank
 * or award title at all. Loads finish on the main looper, so each step idles several times before
 * reading texts.
 */
package kr.co.dralero.valrazo.presentation.award.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.CatalogAwardListInjections
import kr.co.dralero.valrazo.productdetail.view.ProductAwardRankingSheet
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The award product list, opened from the product page's ranking/award sheet (valrazo.link://products/P1003, its goods
 * award "2024 크림 부문 1위"): the award's winners of that category by rank, a category filter, a winner opens its product.
 */
@RunWith(RobolectricTestRunner::class)
class AwardProductListActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Signs in and builds the list screen for awardId and an optional category through the app's
     * intent factory. setup() drives the activity up to resumed, and the idle passes let its loads
     * land.
     */
    private fun open(awardId: Int, category: String?): Activity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = RuntimeEnvironment.getApplication()
        val intent = CatalogAwardListInjections.awardProductListIntent().createIntent(app, awardId, category)
        val screen = Robolectric.buildActivity(AwardProductListActivity::class.java, intent).setup().get()
        repeat(3) { AppStart.idle() }
        return screen
    }

    @Test
    fun theSheetsGoodsAwardListsItsWinnersAndTheFilterKeepsOneCategory() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val product = AppStart.launch("valrazo.link://products/P1003") as ProductDetailActivity
        AppStart.textsOnceShown(product, "아토베리어365 크림")
        // the sheet's opener on the product page is not in the tree: it is shown over the product screen, as ProductAwardRankingSheetTest does
        val sheet = ProductAwardRankingSheet()
        // Shown with the product screen's fragment manager, so the sheet is a dialog over that
        // screen.
        sheet.show(product.supportFragmentManager, "awards")
        repeat(3) { AppStart.idle() }
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The RecyclerView is measured and laid out by hand at 1080 by 1920 so it creates its
        // rows. Without a layout pass it would have no children for find to reach.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        var row = find(list, "2024 크림 부문 1위")!!
        // Climbs from the matched text up to the RecyclerView's direct child, which is the row
        // that handles the click.
        while (row.parent !== list) row = row.parent as View
        row.performClick()
        // Robolectric only records the started intent. The next lines build the activity that the
        // intent names.
        val next = app.nextStartedActivity
        assertEquals(AwardProductListActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(AwardProductListActivity::class.java, next).setup().get()
        repeat(3) { AppStart.idle() }

        // award 1 of data.json, category A03: the cream winners by rank, no toner
        var texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("2024 발라조 어워드", "크림 부문 1위", "아토베리어365 크림", "크림 부문 2위", "자작나무 수분 크림").all { it in texts })
        assertFalse("$texts", "1025 독도 토너" in texts)
        // Cleared again so the next read returns only the product opened by the winner's tap.
        app.clearNextStartedActivities()
        (find(screen.window.decorView, "아토베리어365 크림")!!.parent as View).performClick()
        // The started intent carries the numeric product id, 3, rather than the P1003 code used in
        // the page link.
        assertEquals("valrazo://product?id=3", app.nextStartedActivity.dataString)

        // the filter: the award's categories in a popup; 스킨/토너 keeps the toner winner
        find(screen.window.decorView, "카테고리 선택")!!.performClick()
        repeat(3) { AppStart.idle() }
        // The category choices live in a PopupWindow outside the activity's window, so that
        // popup's content view is searched instead of the screen's.
        val popup = app.latestPopupWindow
        find(popup.contentView, "스킨/토너")!!.performClick()
        repeat(3) { AppStart.idle() }
        texts = AppStart.screenTexts(screen)
        assertTrue("$texts", "스킨/토너 부문" in texts && "토너 부문 1위" in texts && "1025 독도 토너" in texts)
        // After the 스킨/토너 choice, only that category's winners remain, so the cream winner
        // disappears.
        assertFalse("$texts", "아토베리어365 크림" in texts)
    }

    @Test
    fun unknownAwardShowsNoWinners() {
        val texts = AppStart.screenTexts(open(999, null))
        // Texts ending in 위 or 어워드 are the rank and award-title labels seen in the other test.
        // None of them may appear for an unknown award.
        assertFalse("$texts", texts.any { it.endsWith("위") || it.endsWith("어워드") })
    }

    /**
     * Same depth-first search as above: the first visible TextView with exactly this text,
     * skipping every subtree whose root is not VISIBLE.
     */
    private fun find(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
