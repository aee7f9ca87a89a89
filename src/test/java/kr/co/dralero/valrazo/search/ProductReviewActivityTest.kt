/*
 * Robolectric tests for the product review screen that a deep link opens, run against a stub
 * server started once per class. Most tests sign in, launch the link, and wait for known text
 * before clicking. They then read review ids straight from the list adapter, polling with
 * AppStart.idle() because each reload is asynchronous. The paging test adds 51 reviews to the
 * server store and removes them in a finally block, so the other tests still see the product's two
 * seeded reviews. The last tests check impression reporting on a recycled view and the
 * filter-parameter rules in plain unit checks.
 */
package kr.co.dralero.valrazo.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.user.UserTroubleTypeMapper
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import productdata.ReviewFilterParam
import sort.SortOrder
import start.AppStart
import start.SignIn

/** The link valrazo://product_review?id= lists the product's reviews; the sort toggle and the filter drawer reload them. */
@RunWith(RobolectricTestRunner::class)
class ProductReviewActivityTest {
    /**
     * startServer runs once before any test in this class, so every test here talks to the same
     * server and its shared store.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Returns the review ids in the adapter, in position order, after polling up to 30 idle passes
     * until they equal expected. It returns the actual ids even on timeout, so the caller's
     * assertEquals prints the real order instead of hanging. For example, after the sort toggle
     * the list can still read [1, 2] for a few passes before it becomes [2, 1].
     */
    private fun ids(screen: ProductReviewActivity, expected: List<Int>): List<Int> {
        val adapter = screen.requireViewById<RecyclerView>(R.id.product_review_recycler_view).adapter as ReviewListAdapter
        fun now() = (0 until adapter.itemCount).map { adapter.getReviewId(it) }
        // Each idle pass lets queued main-looper work and server answers run; once the ids match,
        // the remaining repeats do nothing.
        repeat(30) { if (now() != expected) AppStart.idle() }
        return now()
    }

    @Test
    fun linkListsTheReviewsAndSortAndFilterReload() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // The cast fails at once if the link routes to any activity other than
        // ProductReviewActivity.
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        // textsOnceShown waits until this review text is on screen, then returns every visible
        // text at that moment.
        val texts = AppStart.textsOnceShown(screen, "자극 없이 순하고 진정이 잘 돼요.")
        // The message argument prints the collected texts, so a missing label shows up in the
        // failure output.
        assertTrue("$texts", listOf("리뷰 2", "유용한순", "진정", "가격", "4.5", "자극 없이 순하고 진정이 잘 돼요.").all { it in texts })
        // most liked first (12, 3); the toggle gives the newest first
        assertEquals(listOf(1, 2), ids(screen, listOf(1, 2)))
        // The sort toggle switches from most liked to newest and triggers a reload.
        screen.requireViewById<View>(R.id.sort_button).performClick()
        assertEquals(listOf(2, 1), ids(screen, listOf(2, 1)))
        // the drawer's "male": only 민호's review
        screen.requireViewById<View>(R.id.filter_gender_male).performClick()
        // The male filter keeps only review 2, and the newest-first sort is still in force.
        assertEquals(listOf(2), ids(screen, listOf(2)))
        // The chip shows the active gender filter as its code, here "M".
        assertEquals("M", screen.requireViewById<android.widget.TextView>(R.id.filter_chips).text.toString())
        // Reset removes the gender filter but keeps the sort, which is why the order returns to
        // [2, 1] and not [1, 2].
        screen.requireViewById<View>(R.id.filter_reset_button).performClick()
        assertEquals(listOf(2, 1), ids(screen, listOf(2, 1)))
    }

    /** A page holds 50 reviews: scrolling to the end of the first lists the rest. */
    @Test
    fun scrollingToTheEndListsTheNextPage() {
        // 51 more reviews of P1001 (product 1) besides its two
        val added = (1..51).map {
            // Each insert's return value is kept, and the finally block reads its "id" field to
            // remove it. So insert must hand back the stored object with its assigned id.
            AppStart.store().insert("reviews", com.google.gson.JsonParser.parseString(
                """{"product_id": 1, "user_id": 2, "rating": 4, "good_text": "좋아요 $it", "bad_text": "", "tip": "", "image_urls": [], "like_count": 0, "comment_count": 0, "is_valid": true, "created_at": "2024-04-01T12:00:00"}"""
            ).asJsonObject)
        }
        // The try/finally removes the 51 added reviews even when an assertion fails, so later
        // tests see only the two seeded reviews.
        try {
            SignIn.asUser("jiyoon@example.com", "valrazo123!")
            val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
            val list = screen.requireViewById<RecyclerView>(R.id.product_review_recycler_view)
            // the rows and the scroll-to-top footer
            repeat(30) { if (list.adapter!!.itemCount < 51) AppStart.idle() }
            assertEquals(51, list.adapter!!.itemCount)
            // A large scroll offset reaches the end of the list, which loads the next page. The
            // other 3 reviews plus the same footer give 54 items.
            repeat(30) { if (list.adapter!!.itemCount < 54) { list.scrollBy(0, 100_000); AppStart.idle() } }
            assertEquals(54, list.adapter!!.itemCount)
        } finally {
            // Removal is by the id the store assigned, so only this test's reviews are deleted.
            added.forEach { AppStart.store().remove("reviews", it.get("id").asInt) }
        }
    }

    @Test
    fun aRowShowsItsTipAndItsPhotoAndWriterOpenTheGalleryAndTheWritersReviews() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        // The tip text belongs to review 1. Waiting for it means the first row has been bound.
        assertTrue(AppStart.textsOnceShown(screen, "화장솜에 묻혀 닦토로 쓰세요.").isNotEmpty())
        val list = screen.requireViewById<RecyclerView>(R.id.product_review_recycler_view)
        // The row at adapter position 0, or null while it is not laid out.
        fun row() = list.layoutManager!!.findViewByPosition(0)
        // The first view in the row's nested photo list, or null until the images are bound.
        fun photo() = row()?.requireViewById<RecyclerView>(R.id.review_list_images)?.getChildAt(0)
        repeat(30) { if (photo() == null) AppStart.idle() }
        // the subtitle is the row's writer
        assertEquals("지윤", row()!!.requireViewById<android.widget.TextView>(R.id.review_list_subtitle_text).text.toString())
        // review 1's one photo, then its writer (user 1)
        photo()!!.performClick()
        // nextStartedActivity pops the intent that the photo tap started, so the later call
        // returns only the profile tap's intent.
        val gallery = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        // The photo view carries its image URL as its content description.
        assertEquals("https://img.example/reviews/1-1.png", photo()!!.contentDescription)
        // Only checks that the started activity's class name contains "Photo".
        assertTrue(gallery.component?.className.orEmpty().contains("Photo"))
        row()!!.requireViewById<View>(R.id.review_list_profile).performClick()
        val writer = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.review.OtherUserReviewActivity", writer.component?.className)
    }

    /** A row bound while detached and drawn hidden, then recycled and bound again: only its new impression is reported. */
    @Test
    fun aReboundRowReportsOnlyItsNewImpression() {
        // A bare Activity hosts a plain View, so only ImpressionTracker is under test and no
        // review screen is involved.
        val screen = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = android.widget.FrameLayout(screen).also { screen.setContentView(it) }
        // The view starts invisible, so attaching it the first time must not count as an
        // impression.
        val row = View(screen).apply { visibility = View.INVISIBLE }
        val impressions = mutableListOf<String>()
        // The first binding's callback records "old" if it ever fires.
        ImpressionTracker.track(row) { impressions += "old" }
        list.addView(row, 100, 100)
        // Lets any pending attach or draw callbacks run while the view is attached but hidden.
        AppStart.idle()
        list.removeView(row)
        // Tracking the same view again after detaching it; the assertion below shows the earlier
        // callback is dropped rather than kept alongside.
        ImpressionTracker.track(row) { impressions += "new" }
        row.visibility = View.VISIBLE
        // Reattached, now visible, so the second binding's impression fires.
        list.addView(row, 100, 100)
        AppStart.idle()
        // Exactly one "new" and no "old": the hidden first binding reported nothing and was not
        // revived by the rebind.
        assertEquals(listOf("new"), impressions)
    }

    @Test
    fun writeButtonOpensTheReviewWriterForTheProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        // Waits for the list to load so the write button is active when tapped.
        AppStart.textsOnceShown(screen, "자극 없이 순하고 진정이 잘 돼요.")
        screen.requireViewById<View>(R.id.review_write_button).performClick()
        val next = org.robolectric.Shadows.shadowOf(screen).nextStartedActivity
        assertEquals(ReviewWriteActivity::class.java.name, next.component?.className)
        // The id from the link is passed on unchanged under the extra key "encryptedProductId".
        assertEquals("P1001", next.getStringExtra("encryptedProductId"))
    }

    @Test
    fun topicTapListsTheTopicsReviews() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_review?id=P1001") as ProductReviewActivity
        AppStart.textsOnceShown(screen, "가격")
        // Baseline order, most liked first, before any topic is chosen.
        assertEquals(listOf(1, 2), ids(screen, listOf(1, 2)))
        // 가격 (topic-1-price) holds review 1 only
        val topics = screen.requireViewById<RecyclerView>(R.id.rv_review_topic_filter)
        (0 until topics.childCount).map { topics.getChildAt(it) as android.widget.TextView }.first { it.text == "가격" }.performClick()
        // The 가격 topic keeps only review 1.
        assertEquals(listOf(1), ids(screen, listOf(1)))
    }

    @Test
    fun unknownProductSaysTheDataDidNotArrive() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // P9999 is not in the stub data. There is no cast here, because the test reads only the
        // toast and a string resource.
        val screen = AppStart.launch("valrazo.link://product_review?id=P9999")
        val expected = screen.getString(R.string.data_receive_fail)
        // Polls up to 20 idle passes for the failure toast; the latest toast's text is compared
        // with the resource string.
        repeat(20) { if (ShadowToast.getTextOfLatestToast() != expected) AppStart.idle() }
        assertEquals(expected, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun filterRules() {
        // A skin-trouble value of 0 and a gender of "F" both count as "my information" conditions.
        val param = ReviewFilterParam(skinTrouble = 0, gender = "F", sortOrder = SortOrder.RECENT)
        assertTrue(param.hasMyInformationConditions())
        // After clearing those, hasFilterConditions is still true, so it counts more than the
        // my-information fields. reset() then clears that too, while sortOrder stays RECENT.
        param.clearMyInformationConditions()
        assertFalse(param.hasMyInformationConditions())
        assertTrue(param.hasFilterConditions())
        param.reset()
        assertFalse(param.hasFilterConditions())
        assertEquals(SortOrder.RECENT, param.sortOrder)
        // toggleOptions lists USEFUL before RECENT, matching the screen's default most-liked
        // order.
        assertEquals(listOf(SortOrder.USEFUL, SortOrder.RECENT), SortOrder.toggleOptions())
        // With the first and third flags set the value is 5. toLogValue turns 5 back into
        // comma-joined names and turns 0 into "none".
        assertEquals(5, UserTroubleTypeMapper.fromUserTroubles(true, false, true))
        assertEquals("sensitive,atopy", UserTroubleTypeMapper.toLogValue(5))
        assertEquals("none", UserTroubleTypeMapper.toLogValue(0))
    }
}
