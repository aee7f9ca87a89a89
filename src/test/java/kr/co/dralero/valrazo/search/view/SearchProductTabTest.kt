/*
 * Drives the text-search result's product tab through a deep link and reads texts from the
 * activity's window plus every showing dialog, because the sort and filter sheets open in their
 * own dialog windows. textsOnce is the shared wait: it reads, idles, lays out every root and reads
 * again until a predicate holds. The first test sorts twice by price, checking order with before,
 * then picks a brand in the filter sheet and applies it. The second shows a sort sheet on another
 * activity, saves and recreates that activity, and checks that the sheet does not come back.
 */
package kr.co.dralero.valrazo.search.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity
import kr.co.dralero.valrazo.presentation.productexplore.ProductSortBottomSheet
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/**
 * The result's 제품 tab lists the term's products by brand (search/products/text), in the order picked in the
 * sort sheet, narrowed to the brands picked in the filter sheet.
 */
@RunWith(RobolectricTestRunner::class)
class SearchProductTabTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * The activity's decor view comes first, then the decor view of each dialog still showing;
     * dialogs with no window are dropped.
     */
    private fun roots(screen: Activity): List<View> =
        listOf(screen.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    private fun texts(screen: Activity): List<String> = roots(screen).flatMap { AppStart.viewTexts(it) }

    /**
     * Each of the at most 40 rounds lays out every root after idling, so rows bound late and
     * dialog contents show up in the texts. If the predicate never holds, one last read is
     * returned so the caller's assertion prints what was shown.
     */
    private fun textsOnce(screen: Activity, shown: (List<String>) -> Boolean): List<String> {
        repeat(40) {
            val texts = texts(screen)
            if (shown(texts)) return texts
            AppStart.idle()
            roots(screen).forEach { AppStart.layOut(it) }
        }
        return texts(screen)
    }

    /**
     * indexOf gives -1 for a missing text. With first at 3 and second at 7, 3 in 0 until 7 is
     * true. A missing second gives the empty range 0 until -1, and a missing first gives -1,
     * outside the range.
     */
    private fun before(texts: List<String>, first: String, second: String) = texts.indexOf(first) in 0 until texts.indexOf(second)

    /**
     * The option is tapped inside the latest dialog's window, not the screen, so the tap lands in
     * the sort sheet even when the screen shows a label with the same text.
     */
    private fun sortBy(screen: Activity, current: String, order: String) {
        AppStart.textView(screen.window.decorView, current)!!.performClick()
        textsOnce(screen) { order in it }
        assertTrue(AppStart.tapText(ShadowDialog.getLatestDialog().window!!.decorView, order))
    }

    @Test
    fun productTabListsSortsAndFiltersTheProductsOfTheTerm() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=토너&tab=product") as TextSearchResultActivity
        var texts = textsOnce(result) { "2개의 제품" in it && "다이브인 토너" in it && "랭킹순" in it && "브랜드" in it }
        assertTrue("$texts", listOf("라운드랩", "1025 독도 토너", "토리든", "다이브인 토너", "카테고리").all { it in texts })

        // 높은 가격순: 다이브인 토너 (18,000원) before 1025 독도 토너 (15,000원); 낮은 가격순 the other way round
        sortBy(result, "랭킹순", "높은 가격순")
        texts = textsOnce(result) { "높은 가격순" in it && before(it, "다이브인 토너", "1025 독도 토너") }
        assertTrue("$texts", "높은 가격순" in texts && before(texts, "다이브인 토너", "1025 독도 토너"))
        sortBy(result, "높은 가격순", "낮은 가격순")
        texts = textsOnce(result) { "낮은 가격순" in it && before(it, "1025 독도 토너", "다이브인 토너") }
        assertTrue("$texts", "낮은 가격순" in texts && before(texts, "1025 독도 토너", "다이브인 토너"))

        // the brand filter: 토리든 picked in the sheet leaves its one product
        assertTrue(roots(result).any { AppStart.tapText(it, "브랜드") })
        // The sort option 제품많은순 showing is taken as the sign that the brand sheet has opened.
        texts = textsOnce(result) { "제품많은순" in it }
        assertTrue("$texts", roots(result).any { AppStart.tapText(it, "토리든") })
        AppStart.idle()
        // The apply label is built from the same count resource with 1, the number of brands
        // picked, so the tap matches the button's text exactly.
        val apply = result.getString(R.string.search_product_filter_count, 1)
        textsOnce(result) { apply in it }
        assertTrue(roots(result).any { AppStart.tapText(it, apply) })
        texts = textsOnce(result) { "1개의 제품" in it && "브랜드 1" in it }
        assertTrue("$texts", "1개의 제품" in texts && "다이브인 토너" in texts && "브랜드 1" in texts)
        assertFalse("$texts", "1025 독도 토너" in texts)
    }

    @Test
    fun aSortSheetTheSystemRecreatesCloses() {
        AppStart.launch(activity = SettingActivity::class.java.name)
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).setAction(Intent.ACTION_MAIN)
        // A second controller on the same intent; setup() runs it to resumed, so showNow can
        // commit the sheet at once under the tag "sort".
        val controller = Robolectric.buildActivity(SettingActivity::class.java, intent).setup()
        ProductSortBottomSheet.newInstance(listOf(Sort(0, "랭킹순")), 0, object : ProductSortBottomSheet.OnChangeSortListener {
            override fun onSortChanged(sort: Sort) {}
        }).showNow(controller.get().supportFragmentManager, "sort")
        AppStart.idle()
        val state = Bundle()
        // The state is saved while the sheet is shown, so restoring it through setup(state) would
        // bring the fragment back by its tag unless the sheet dismisses itself.
        controller.pause().saveInstanceState(state).stop().destroy()
        val again = Robolectric.buildActivity(SettingActivity::class.java, intent).setup(state).get()
        AppStart.idle()
        // its sorts and listener are gone with the old instance: it closes instead of showing an empty sheet
        assertNull(again.supportFragmentManager.findFragmentByTag("sort"))
    }
}
