/*
 * Drives the path from a news row to a review and its photo under Robolectric. The class setup
 * starts the server once. The test opens the news screen by deep link, clicks the row holding the
 * comment notice, starts whatever activity that click queued and checks that it is
 * ReviewDetailActivity showing both the review and the comment. It then clicks the first photo in
 * review_detail_photos and expects the slider to show a "1 / 1" counter and the product id extra.
 * Each wait is a bounded retry that idles between checks, so a slow load fails an assertion
 * instead of hanging.
 */
package kr.co.dralero.valrazo.presentation.review

import android.view.View
import android.view.ViewGroup
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import kr.co.dralero.valrazo.presentation.review.view.ReviewPhotoGallerySlideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/**
 * From my page: the news "서아님이 내 리뷰에 댓글을 남겼어요." opens the review with that comment;
 * the review's photo opens the slider at it.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewDetailFromNewsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun newsRowOpensTheReviewDetailAndItsPhoto() {
        MyTab.open()
        val news = AppStart.launch("valrazo.link://my_news")
        (MyTab.viewWithText(news.window.decorView, "서아님이 내 리뷰에 댓글을 남겼어요.")!!.parent.parent as View).performClick()
        var next = shadowOf(news).nextStartedActivity
        // nextStartedActivity is consumed when read, so it is polled again only while it is still
        // null, at most 20 times.
        repeat(20) { if (next == null) { AppStart.idle(); next = shadowOf(news).nextStartedActivity } }
        val screen = MyTab.start(next!!)
        assertTrue("$screen", screen is ReviewDetailActivity)
        var texts = AppStart.screenTexts(screen)
        repeat(20) { if ("서아: 저도 닦토로 쓰는데 좋아요!" !in texts) { AppStart.idle(); texts = AppStart.screenTexts(screen) } }
        assertTrue("$texts", "자극 없이 순하고 진정이 잘 돼요." in texts && "서아: 저도 닦토로 쓰는데 좋아요!" in texts)

        screen.requireViewById<ViewGroup>(R.id.review_detail_photos).getChildAt(0).performClick()
        val slider = MyTab.start(shadowOf(screen).nextStartedActivity)
        assertTrue("$slider", slider is ReviewPhotoGallerySlideActivity)
        repeat(10) { if ("1 / 1" !in AppStart.screenTexts(slider)) AppStart.idle() }
        assertTrue("${AppStart.screenTexts(slider)}", "1 / 1" in AppStart.screenTexts(slider))
        assertEquals("P1001", slider.intent.getStringExtra("encrypted_product_id"))
    }
}
