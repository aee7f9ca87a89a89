package kr.co.dralero.valrazo.presentation.make_up.pigment_review.view

import android.view.View
import android.widget.LinearLayout
import kr.co.dralero.valrazo.R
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

/** Job 121: the pigment review detail, opened through its intent factory, shows the review's writer and image, and its product button opens the product. */
@RunWith(RobolectricTestRunner::class)
class PigmentReviewDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun showsTheReviewAndOpensItsProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        val intent = PigmentReviewDetailActivity.ReviewDetailIntentFactory().createIntent(main, 1)
        val screen = Robolectric.buildActivity(PigmentReviewDetailActivity::class.java, intent).setup().get()
        val texts = AppStart.textsOnceShown(screen, "서아")
        assertTrue("$texts", "서아" in texts && "입술" in texts)
        // one image, followed by its spacer
        assertEquals(2, screen.requireViewById<LinearLayout>(R.id.pigment_review_image_container).childCount)

        screen.requireViewById<View>(R.id.pigment_review_product_detail).performClick()
        assertEquals("valrazo://product?id=4", shadowOf(screen).nextStartedActivity.dataString)
    }
}
