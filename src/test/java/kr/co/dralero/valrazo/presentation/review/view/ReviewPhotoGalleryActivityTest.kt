/*
 * Covers the review photo gallery reached by deep link. gallery() signs in, launches the link and
 * checks the activity type. The first test waits for product 1's single photo, changes the sort
 * label, clicks the photo and follows the queued intents from gallery to slider to
 * ReviewDetailActivity, checking the extras at each hop. The second builds the activity by hand so
 * that onFilterChanged runs between create and start. The third checks the empty-state text for
 * product 3.
 */
package kr.co.dralero.valrazo.presentation.review.view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The link valrazo.link://review_image_gallery?product= shows the photos of the product's reviews; a photo opens the slider. */
@RunWith(RobolectricTestRunner::class)
class ReviewPhotoGalleryActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun gallery(link: String): ReviewPhotoGalleryActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link)
        assertTrue("$screen", screen is ReviewPhotoGalleryActivity)
        return screen as ReviewPhotoGalleryActivity
    }

    @Test
    fun galleryLinkShowsThePhotosAndOpensTheSlider() {
        val screen = gallery("valrazo.link://review_image_gallery?product=1")
        repeat(20) { if ((screen.binding.list.adapter?.itemCount ?: 0) == 0) AppStart.idle() }
        // Polls until the adapter reports items, then requires exactly one.
        assertEquals(1, screen.binding.list.adapter!!.itemCount) // review 1's photo
        assertTrue("유용한 순" in AppStart.screenTexts(screen))
        screen.binding.sortButton.performClick(); AppStart.idle()
        assertTrue("최신 순" in AppStart.screenTexts(screen))
        screen.binding.list.getChildAt(0).performClick()
        val slide = shadowOf(screen).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGallerySlideActivity", slide.component!!.className)
        // Both extras are read as strings here, while the detail screen's review_id below is read
        // as an int.
        assertEquals("1" to "1", slide.getStringExtra("review_id") to slide.getStringExtra("encrypted_product_id"))

        // the slider shows the photo, and "리뷰 보기" opens its review
        val slider = Robolectric.buildActivity(ReviewPhotoGallerySlideActivity::class.java, slide).setup().get()
        repeat(10) { if ("1 / 1" !in AppStart.screenTexts(slider)) AppStart.idle() }
        assertTrue("${AppStart.screenTexts(slider)}", "1 / 1" in AppStart.screenTexts(slider))
        slider.requireViewById<android.view.View>(kr.co.dralero.valrazo.R.id.review_slide_open_review).performClick()
        val detail = shadowOf(slider).nextStartedActivity
        // getIntExtra falls back to 0, so a missing extra fails this assertion as 0 instead of
        // throwing.
        assertEquals(1, detail.getIntExtra("review_id", 0))
        assertEquals("kr.co.dralero.valrazo.presentation.review.ReviewDetailActivity", detail.component!!.className)
    }

    /** Picking the order already shown in the filter sheet while the photos still load keeps that load: the photos come. */
    @Test
    fun pickingTheSameOrderWhileLoadingStillShowsThePhotos() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val intent = ReviewPhotoGalleryActivity.ReviewPhotoGalleryIntentFactory()
            .createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "1", null)
        val controller = Robolectric.buildActivity(ReviewPhotoGalleryActivity::class.java, intent).create()
        // Runs after create but before start, so the filter change lands while the first load is
        // still pending; the list must still fill afterwards.
        controller.get().onFilterChanged() // what the sheet calls on a tap of the order that is set
        val screen = controller.start().resume().visible().get()
        repeat(20) { if ((screen.binding.list.adapter?.itemCount ?: 0) == 0) AppStart.idle() }
        assertEquals(1, screen.binding.list.adapter?.itemCount ?: 0)
    }

    @Test
    fun productWithoutPhotosSaysSo() {
        val screen = gallery("valrazo.link://review_image_gallery?product=3")
        // Idles a fixed ten times rather than polling, since an empty result gives no item count
        // to wait on.
        repeat(10) { AppStart.idle() }
        assertTrue("${AppStart.screenTexts(screen)}", "리뷰 사진이 없어요." in AppStart.screenTexts(screen))
    }
}
