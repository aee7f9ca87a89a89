/*
 * Builds the pigment review detail screen from its intent factory, once for review 1 and once for
 * an id that cannot be loaded. The first test follows the review's two clicks. The product button
 * starts a product link, and the first image starts the slide gallery with the review's image
 * list; the gallery is then opened and its caption and counter checked. The second test waits for
 * the alert dialog that reports the load failure.
 */
package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.pigment.model.Pigment
import kr.co.dralero.valrazo.presentation.pigment.view.PigmentImageSlideGalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/**
 * The pigment review detail, opened through its intent factory, shows the review's writer and image, and its
 * product button opens the product; a tapped image opens the pigment image slide gallery on it.
 */
@RunWith(RobolectricTestRunner::class)
class PigmentReviewDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun showsTheReviewAndOpensItsProductAndItsImage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        // The factory needs a context, so the main screen is launched first and passed in.
        val intent = PigmentReviewDetailActivity.ReviewDetailIntentFactory().createIntent(main, 1)
        val screen = Robolectric.buildActivity(PigmentReviewDetailActivity::class.java, intent).setup().get()
        val texts = AppStart.textsOnceShown(screen, "서아")
        assertTrue("$texts", "서아" in texts && "입술" in texts)
        // one image, followed by its spacer
        assertEquals(2, screen.requireViewById<LinearLayout>(R.id.pigment_review_image_container).childCount)

        screen.requireViewById<View>(R.id.pigment_review_product_detail).performClick()
        assertEquals("valrazo://product?id=4", shadowOf(screen).nextStartedActivity.dataString)

        // Child 0 is the image itself, not the spacer that follows it.
        screen.requireViewById<LinearLayout>(R.id.pigment_review_image_container).getChildAt(0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PigmentImageSlideGalleryActivity::class.java.name, next.component!!.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        assertEquals(listOf(Pigment("https://img.example/pigment/1.png", "입술")), next.getSerializableExtra("images") as List<Pigment>)

        val gallery = Robolectric.buildActivity(PigmentImageSlideGalleryActivity::class.java, next).setup().get()
        assertEquals("입술", gallery.requireViewById<TextView>(R.id.pigment_slide_description).text.toString())
        assertEquals("1 / 1", gallery.requireViewById<TextView>(R.id.pigment_slide_counter).text.toString())
    }

    @Test
    fun aReviewThatCannotBeLoadedSaysSo() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        val intent = PigmentReviewDetailActivity.ReviewDetailIntentFactory().createIntent(main, 9999)
        val screen = Robolectric.buildActivity(PigmentReviewDetailActivity::class.java, intent).setup().get()
        val message = screen.getString(R.string.data_receive_fail)
        // Reads the message of the most recent alert dialog, or null when no dialog has been shown
        // yet.
        fun shown() = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }
        // Idles only while that message differs from the data-receive-fail text, for at most 30
        // rounds. The assertion below fails if the message never appears.
        repeat(30) { if (shown() != message) AppStart.idle() }
        assertEquals(message, shown())
    }
}
