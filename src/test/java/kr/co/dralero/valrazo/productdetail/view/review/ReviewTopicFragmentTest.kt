/*
 * Opens a product screen as the signed-in user, taps its review-and-ingredient tab and inspects
 * the topic fragment nested in that tab's child fragment manager. openReviewTab bundles sign-in,
 * launch and the tab tap, and topicTexts polls until the nested fragment shows the wanted strings.
 * The tests then check several things: how topics split between the primary and secondary lists,
 * the count line under each topic, the personal filter switch that recounts topics and retitles
 * the section, the empty state when no topic is left, and the review list that a topic tap opens.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.search.ReviewListAdapter
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import kr.co.dralero.valrazo.productdetail.view.review.reviewTopic.ReviewTopicFragment
import kr.co.dralero.valrazo.search.ProductReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The review topics: valrazo.link://products/P1001 -> the "리뷰·성분" tab shows product 1's review topics from
 * the stand-in (진정, with two reviews, among the positive ones; 가격, one review, among the negative ones); a tap on
 * 가격 opens the product's review list on that topic, which lists the topic's one review.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewTopicFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Finds the topic fragment two managers deep: first the tab fragment among the activity's
     * fragments, then the topic fragment among that tab's children. Each of up to 40 passes idles,
     * lays out the window and repeats both lookups, so a fragment replaced in the meantime is
     * picked up. Once the fragment exists and its texts hold every expected string, later passes
     * do nothing. The result can still be a null fragment or partial texts, which callers assert
     * on.
     */
    private fun topicTexts(screen: Activity, expected: List<String>): Pair<ReviewTopicFragment?, List<String>> {
        var topic: ReviewTopicFragment? = null
        var texts = emptyList<String>()
        repeat(40) {
            if (topic == null || !texts.containsAll(expected)) {
                AppStart.idle()
                // RecyclerView creates and binds its row views only during layout, so the window
                // is laid out before the texts are read.
                AppStart.layOut(screen.window.decorView)
                val tab = (screen as ProductDetailActivity).supportFragmentManager.fragments
                    .filterIsInstance<ProductDetailTabReviewIngredientFragment>().firstOrNull()
                topic = tab?.childFragmentManager?.fragments?.filterIsInstance<ReviewTopicFragment>()?.firstOrNull()
                texts = topic?.view?.let { AppStart.viewTexts(it) }.orEmpty()
            }
        }
        return topic to texts
    }

    /** jiyoon opens the product of [link] and, once [shown] is on the screen, taps its 리뷰·성분 tab. */
    private fun openReviewTab(link: String, shown: String): ProductDetailActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link) as ProductDetailActivity
        AppStart.textsOnceShown(screen, shown)
        // Ten idle passes sit between the product title showing and the tab tap, so the screen's
        // own first-tab selection after the product shows happens before the tap rather than after
        // it.
        repeat(10) { AppStart.idle() }
        val tabs = screen.findViewById<TabLayout>(R.id.tab_detail)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == "리뷰·성분" }.view.performClick()
        return screen
    }

    @Test
    fun theTabShowsTheProductsTopicsAndATopicOpensItsReviews() {
        val screen = openReviewTab("valrazo.link://products/P1001", "1025 독도 토너")
        // nextStartedActivity removes and returns the oldest recorded intent, or null when none is
        // left, so this loop drains every intent from the launch. The intent read after the topic
        // tap is then that tap's own.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit

        val (topic, texts) = topicTexts(screen, listOf("진정", "리뷰 2", "가격", "리뷰 1"))
        assertTrue("$texts", texts.containsAll(listOf("진정", "리뷰 2", "가격", "리뷰 1")))
        val view = topic!!.requireView()
        val primary = view.requireViewById<RecyclerView>(R.id.recycler_primary_topics)
        val secondary = view.requireViewById<RecyclerView>(R.id.recycler_secondary_topics)
        // Each row shows its topic name and a count line starting with 리뷰; dropping the count
        // lines leaves only names, so each list must hold exactly its one topic.
        assertEquals(listOf("진정"), AppStart.viewTexts(primary).filter { !it.startsWith("리뷰") })
        assertEquals(listOf("가격"), AppStart.viewTexts(secondary).filter { !it.startsWith("리뷰") })
        // With the filter switch off, the section title is the all-reviewers string.
        assertEquals(screen.getString(R.string.topic_filter_title_all),
            view.requireViewById<android.widget.TextView>(R.id.text_topic_filter_title).text.toString())

        // a tap on 가격: the review list of the product on that topic
        AppStart.textView(secondary, "가격")!!.let { it.parent as android.view.View }.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProductReviewActivity::class.java.name, intent?.component?.className)
        // The review screen gets the product code and the tapped topic's filter id as string
        // extras; the single review expected below matches the count 1 shown under that topic.
        assertEquals("P1001", intent!!.getStringExtra("encryptedProductId"))
        assertEquals("topic-1-price", intent.getStringExtra("productTopicFilterId"))
        // Robolectric only records the started intent, so the test builds the review activity from
        // it and drives it through setup.
        val reviews = Robolectric.buildActivity(ProductReviewActivity::class.java, intent).setup().get()
        val adapter = reviews.requireViewById<RecyclerView>(R.id.product_review_recycler_view)
        // ids() is null while the list's adapter is not yet a ReviewListAdapter; otherwise it is
        // the review id at each position, in order.
        fun ids() = (adapter.adapter as? ReviewListAdapter)?.let { a -> (0 until a.itemCount).map { a.getReviewId(it) } }
        repeat(40) { if (ids() != listOf(1)) AppStart.idle() }
        assertEquals(listOf(1), ids())
    }

    @Test
    fun theMyFilterCountsOnlyReviewsOfTheUsersSkinAndAge() {
        val screen = openReviewTab("valrazo.link://products/P1001", "1025 독도 토너")
        val (topic, texts) = topicTexts(screen, listOf("진정", "가격"))
        assertTrue("$texts", texts.containsAll(listOf("진정", "가격")))
        val view = topic!!.requireView()
        val primary = view.requireViewById<RecyclerView>(R.id.recycler_primary_topics)
        assertEquals(listOf("진정", "리뷰 2"), AppStart.viewTexts(primary))
        // 지윤 (29, F, 건성, sensitive): of 진정's reviews (지윤's and 민호's, 지성 35) only hers count
        view.requireViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_filter).isChecked = true
        // Polls up to 30 passes, idling and laying out until the primary list shows the recount,
        // since the rows are rebound only after new data and a layout pass.
        repeat(30) { if (AppStart.viewTexts(primary) != listOf("진정", "리뷰 1")) { AppStart.idle(); AppStart.layOut(screen.window.decorView) } }
        assertEquals(listOf("진정", "리뷰 1"), AppStart.viewTexts(primary))
        val title = view.requireViewById<android.widget.TextView>(R.id.text_topic_filter_title).text.toString()
        // The filtered title is the age-group string for 29, followed by gender, skin type and
        // skin concerns, separated by slashes.
        assertEquals(screen.getString(R.string.topic_age_group_suffix, 29) + "/F/건성/민감성·트러블성", title)
        // off again: every reviewer counts
        view.requireViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_filter).isChecked = false
        repeat(30) { if (AppStart.viewTexts(primary) != listOf("진정", "리뷰 2")) { AppStart.idle(); AppStart.layOut(screen.window.decorView) } }
        assertEquals(listOf("진정", "리뷰 2"), AppStart.viewTexts(primary))
        assertEquals(screen.getString(R.string.topic_filter_title_all),
            view.requireViewById<android.widget.TextView>(R.id.text_topic_filter_title).text.toString())
    }

    /**
     * Covers the change from topics to none and back: the product toggle must be visible again
     * once the topics return with the filter off.
     */
    @Test
    fun theToggleShowsAgainWhenTopicsReturnAfterAnEmptyFilter() {
        // P1003's topics (보습, 무거움) are of 서아's and 민호's reviews: 지윤's filter gives none, off again gives them back
        val screen = openReviewTab("valrazo.link://products/P1003", "아토베리어365 크림")
        val (topic, texts) = topicTexts(screen, listOf("보습", "무거움"))
        assertTrue("$texts", texts.containsAll(listOf("보습", "무거움")))
        val view = topic!!.requireView()
        val toggle = view.requireViewById<android.view.View>(R.id.image_product_toggle)
        val empty = view.requireViewById<android.view.View>(R.id.layout_topics_empty)
        assertEquals(android.view.View.VISIBLE, toggle.visibility)
        val filter = view.requireViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switch_filter)
        filter.isChecked = true
        // Waits up to 30 passes for the empty layout to show, which happens once the filtered
        // result holds no topics.
        repeat(30) { if (empty.visibility != android.view.View.VISIBLE) AppStart.idle() }
        assertEquals(android.view.View.VISIBLE, empty.visibility)
        filter.isChecked = false
        repeat(30) { if (empty.visibility == android.view.View.VISIBLE) AppStart.idle() }
        assertEquals(android.view.View.VISIBLE, view.requireViewById<android.view.View>(R.id.layout_topics).visibility)
        assertEquals(android.view.View.VISIBLE, toggle.visibility)
    }

    @Test
    fun aProductWithoutTopicsShowsTheEmptyState() {
        val screen = openReviewTab("valrazo.link://products/P1002", "다이브인 저분자 히알루론산 세럼")
        // Passing the empty-state string as the expected text lets topicTexts stop as soon as the
        // empty message is shown.
        val empty = screen.getString(R.string.pd23t_topic_empty)
        val (topic, texts) = topicTexts(screen, listOf(empty))
        val view = topic!!.requireView()
        repeat(30) { if (view.requireViewById<android.view.View>(R.id.layout_topics_empty).visibility != android.view.View.VISIBLE) AppStart.idle() }
        assertEquals("$texts", android.view.View.VISIBLE, view.requireViewById<android.view.View>(R.id.layout_topics_empty).visibility)
        // The topic lists are GONE, not merely hidden, when the product has no topics.
        assertEquals(android.view.View.GONE, view.requireViewById<android.view.View>(R.id.layout_topics).visibility)
    }
}
