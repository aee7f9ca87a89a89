/*
 * Covers the my-news screen in three ways: launched by its app link against the started server,
 * the GetMyNewsUseCase mapping from NewsDto to a row, and the adapter's insert notice when rows
 * are appended. The link test reads row order from screenTexts, and treats the view two parents
 * above a title as the clickable row. It checks the coupon intent and watches a notice's new-mark
 * after the notice is clicked.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.user.NewsDto
import kr.co.dralero.valrazo.domain.mypage.GetMyNewsUseCase
import kr.co.dralero.valrazo.domain.mypage.model.MyNewsType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The link valrazo://my_news lists the member's news newest first; a row opens its screen, a notice folds open. */
@RunWith(RobolectricTestRunner::class)
class MyNewsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun myNewsDeepLink() {
        MyTab.open()
        // MyTab.open above signs in and starts the main screen before the link is launched.
        val screen = AppStart.launch("valrazo.link://my_news")
        assertTrue("$screen", screen is MyNewsActivity)
        val texts = AppStart.screenTexts(screen)
        val rows = listOf("[공지] 개인정보처리방침 개정 안내", "서아님이 내 리뷰에 댓글을 남겼어요.", "쿠폰이 도착했어요!")
        assertTrue("$texts", "나의 소식" in texts && rows.all { it in texts })
        // Filtering keeps screenTexts' on-screen order, so equality with rows checks the order
        // too.
        assertEquals(rows, texts.filter { it in rows }) // newest first
        // The title's grandparent is the row that takes the click.
        val coupon = MyTab.viewWithText(screen.window.decorView, "쿠폰이 도착했어요!")!!.parent.parent as View
        coupon.performClick()
        assertEquals("kr.co.dralero.valrazo.hwahaeevent.CouponActivity",
            shadowOf(screen).nextStartedActivity.component!!.className)
        // notice() searches the view tree again on every call, so mark() reads whatever row is
        // shown after the click.
        fun notice() = MyTab.viewWithText(screen.window.decorView, "[공지] 개인정보처리방침 개정 안내")!!.parent.parent as View
        fun mark() = notice().findViewById<View>(kr.co.dralero.valrazo.R.id.my_news_new_mark)!!.visibility
        assertEquals(View.VISIBLE, mark())
        notice().performClick(); AppStart.idle(); AppStart.idle()
        // The mark becomes INVISIBLE, not GONE, once the notice is opened.
        assertEquals(View.INVISIBLE, mark())
    }

    @Test
    fun newsRowsFromTheServer() {
        // isRead = true maps to isNew false, and createdAt parses to a positive timestamp.
        val row = GetMyNewsUseCase.toEntity(NewsDto(type = "REVIEW_COMMENT", itemId = 3, parentId = 1, isRead = true, createdAt = "2024-05-02T09:00:00"))
        assertEquals(MyNewsType.REVIEW_COMMENT, row.type)
        assertEquals(3 to 1, row.itemId to row.parentId)
        assertFalse(row.isNew)
        assertTrue(row.timestamp > 0)
        // A type string the enum does not know maps to UNKNOWN.
        assertEquals(MyNewsType.UNKNOWN, GetMyNewsUseCase.toEntity(NewsDto(type = "SOMETHING_NEW")).type)
    }

    @Test
    fun aNewPageIsInsertedAfterTheShownRows() {
        // The click callback is ignored in this test.
        val adapter = MyNewsActivity.MyNewsAdapter { _, _ -> }
        val row = GetMyNewsUseCase.toEntity(NewsDto(type = "COUPON", title = "쿠폰이 도착했어요!"))
        // These two rows are added before the observer is registered, so their insert is not
        // recorded.
        adapter.addItems(listOf(row, row))
        val inserted = mutableListOf<Pair<Int, Int>>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        adapter.addItems(listOf(row))
        // The appended row is reported at position 2, after the existing two, with a count of 1.
        assertEquals(listOf(2 to 1), inserted)
    }
}
