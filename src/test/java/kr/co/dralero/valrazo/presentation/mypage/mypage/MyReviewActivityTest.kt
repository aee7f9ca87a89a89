package kr.co.dralero.valrazo.presentation.mypage.mypage

import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** My page's "my reviews" lists the signed-in user's own reviews, newest first, under a header row. */
@RunWith(RobolectricTestRunner::class)
class MyReviewActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun myPageOpensMyReviews() {
        val myPage = MyTab.open()
        val screen = MyTab.start(myPage.createMyReviewIntent.createIntent(myPage.requireContext()))
        assertTrue("$screen", screen is MyReviewActivity)
        val texts = AppStart.textsOnceShown(screen, "촉촉한 수분 크림, 향이 은은해요.")
        assertTrue("$texts", listOf("지윤님의 소중한 리뷰가 필요해요!", "수정 요청 안내", "촉촉한 수분 크림, 향이 은은해요.").all { it in texts })
        // the header row and jiyoon's three reviews (7, 3, 1)
        assertEquals(4, screen.requireViewById<RecyclerView>(R.id.my_review_list).adapter!!.itemCount)
    }
}
