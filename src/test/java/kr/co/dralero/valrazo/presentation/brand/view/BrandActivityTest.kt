package kr.co.dralero.valrazo.presentation.brand.view

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kr.co.dralero.valrazo.R
import start.AppStart
import start.SignIn

/** The app link valrazo.link://brand?id= opens the brand page with the stand-in's brand; an unknown id says so. */
@RunWith(RobolectricTestRunner::class)
class BrandActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun brandLinkOpensTheBrandPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://brand?id=2")
        assertTrue("$screen", screen is BrandActivity)
        val texts = AppStart.screenTexts(screen)
        // brand 2 of data.json and the categories of its two products
        assertTrue("$texts", listOf("토리든 (Torriden)", "제품 2개 · 즐겨찾기 980", "스킨케어>스킨/토너", "스킨케어>에센스/세럼").all { it in texts })
        assertFalse("$texts", "브랜드 정보를 찾을 수 없어요." in texts)
    }

    @Test
    fun unknownBrandSaysItIsNotFound() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://brand?id=999")
        assertTrue("$screen", screen is BrandActivity)
        assertTrue("${AppStart.screenTexts(screen)}", "브랜드 정보를 찾을 수 없어요." in AppStart.screenTexts(screen))
    }

    /** The brand's product rows on the page. */
    private fun products(screen: BrandActivity): List<String> {
        repeat(5) { AppStart.idle() }
        val rows = screen.findViewById<android.view.ViewGroup>(kr.co.dralero.valrazo.R.id.brand_products)!!
        return (0 until rows.childCount).map { (rows.getChildAt(it) as android.widget.TextView).text.toString() }
    }

    /** Taps the innermost clickable node showing [label] in a window over the page (the filter sheet). */
    private fun tapInSheet(screen: Activity, label: String) {
        var tapped = false
        repeat(20) {
            if (!tapped) {
                AppStart.windows().forEach { AppStart.layOut(it) }
                tapped = AppStart.windows().filter { it !== screen.window.decorView }.any { AppStart.tapDeepest(it, label) }
                if (!tapped) AppStart.idle()
            }
        }
        assertTrue("tap $label in ${AppStart.windows().map { AppStart.viewTexts(it) }}", tapped)
        AppStart.idle()
    }

    @Test
    fun categoryFilterNarrowsTheBrandsProducts() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://brand?id=2") as BrandActivity
        // brand 2's products: the serum (스킨케어>에센스/세럼) and the toner (스킨케어>스킨/토너)
        assertEquals(setOf("다이브인 저분자 히알루론산 세럼", "다이브인 토너"), products(screen).toSet())
        val filter = AppStart.textView(screen.window.decorView, "카테고리 필터")!!

        // the sheet's top category opens onto its sub categories; 스킨/토너 applied leaves the toner
        filter.performClick()
        tapInSheet(screen, "스킨케어")
        tapInSheet(screen, "스킨/토너")
        tapInSheet(screen, AppStart.text(R.string.search_product_filter_count, 1))
        assertEquals(listOf("다이브인 토너"), products(screen))
        assertEquals("카테고리 필터 · 스킨/토너", filter.text.toString())

        // reopened on that choice: 에센스/세럼 applied leaves the serum
        filter.performClick()
        tapInSheet(screen, "에센스/세럼")
        tapInSheet(screen, AppStart.text(R.string.search_product_filter_count, 1))
        assertEquals(listOf("다이브인 저분자 히알루론산 세럼"), products(screen))

        // reset: all the brand's products again
        filter.performClick()
        tapInSheet(screen, "초기화")
        assertEquals(setOf("다이브인 저분자 히알루론산 세럼", "다이브인 토너"), products(screen).toSet())
        assertEquals("카테고리 필터", filter.text.toString())
    }
}
