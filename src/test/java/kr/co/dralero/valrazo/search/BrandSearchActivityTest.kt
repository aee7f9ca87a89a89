package kr.co.dralero.valrazo.search

import android.widget.ListView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.search.BrandSearchEditTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** Brand search lists the stand-in's brands, narrows them as one types, says so when none match; a brand opens its page. */
@RunWith(RobolectricTestRunner::class)
class BrandSearchActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun searchNarrowsTheBrandsAndABrandOpensItsPage() {
        val screen = AppStart.launch(activity = BrandSearchActivity::class.java.name) as BrandSearchActivity
        AppStart.idle()
        var texts = AppStart.screenTexts(screen)
        // the five brands of data.json (the rows that fit the screen), and the count header shown for the empty keyword
        assertTrue("$texts", listOf("브랜드 5 개", "라운드랩", "토리든", "에스트라").all { it in texts })
        assertEquals(5, screen.findViewById<ListView>(R.id.list_view)!!.adapter.count - 1)

        type(screen, "torri")
        texts = AppStart.screenTexts(screen)
        assertTrue("$texts", "토리든" in texts && "제품 2개" in texts)
        assertFalse("$texts", "라운드랩" in texts)

        val list = screen.findViewById<ListView>(R.id.list_view)!!
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.performItemClick(list.getChildAt(1), 1, 0)   // row 0 is the count header
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.brand.view.BrandActivity", opened.component!!.className)
        assertEquals(2, opened.getIntExtra("brand_id", 0))

        type(screen, "없는브랜드")
        texts = AppStart.screenTexts(screen)
        assertTrue("$texts", "없는브랜드에 대한 검색결과가 없어요:(" in texts && "정확한 브랜드명이 맞는지 확인해보세요" in texts)
    }

    /** Types [text] into the search box and waits past the 700 ms pause after which the search is sent. */
    private fun type(screen: BrandSearchActivity, text: String) {
        screen.findViewById<BrandSearchEditTextView>(R.id.search_edit_container)!!.getEditText().setText(text)
        repeat(12) { AppStart.idle() }
    }
}

