/*
 * Checks the photo gallery's filter sheet for product 1. Once the gallery has loaded, tapping
 * filterButton shows the FilterSheet tagged images_filter_fragment. Tapping its "최신 순" row must
 * set the view model's order to ReviewOrder.TIME_LEGACY, show that label on the screen and reload
 * the list to one photo.
 */
package kr.co.dralero.valrazo.presentation.review.view

import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import model.ReviewOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The photo gallery's filter: the sheet lists the orders; choosing one reloads the photos in it. */
@RunWith(RobolectricTestRunner::class)
class FilterSheetTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun choosingAnOrderInTheSheetReloads() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://review_image_gallery?product=1") as ReviewPhotoGalleryActivity
        // Waits at most 20 idles for the first load; the adapter can be null before the list is
        // bound, hence the ?: 0.
        repeat(20) { if ((screen.binding.list.adapter?.itemCount ?: 0) == 0) AppStart.idle() }
        screen.binding.filterButton.performClick(); AppStart.idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("images_filter_fragment") as FilterSheet
        val recent = MyTab.viewWithText(sheet.requireView(), "최신 순")!!
        // Idled twice so the reload started by the choice can finish before the order and item
        // count are read.
        recent.performClick(); AppStart.idle(); AppStart.idle()
        assertEquals(ReviewOrder.TIME_LEGACY, screen.viewModel.order)
        assertTrue("최신 순" in AppStart.screenTexts(screen))
        assertEquals(1, screen.binding.list.adapter!!.itemCount)
    }
}
