/*
 * Binds the product review screen, whose root must be a DrawerLayout, and splits it into nested
 * holders for the toolbar, the filter drawer, the list header, the filter bar and the expanded
 * topic panel. Each holder looks its ids up from the view it receives. Every lookup ends in !!, so
 * a missing id fails as soon as the binding is built. The recycler views get their layout managers
 * here: vertical for the reviews, horizontal for the topic filter and the photo strip. Mutable
 * properties replace layout variables, and their setters forward listeners, text and visibility to
 * the views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.custom.RecyclerViewHeader
import kr.co.dralero.valrazo.presentation.view.rating.RatingGraphRadioGroup
import reviewdata.FilterChip
import sort.SortOrder

/**
 * Binding of layout/activity_product_review: the product review list (toolbar, filter bar, topic chips and the
 * expanded topic panel, the list with its header) in a drawer whose end side is the filter navigation. The
 * layout's variables are setters that show or hide their views.
 */
class ActivityProductReviewBinding private constructor(val root: View) {

    /**
     * Casts the inflated root, so a layout whose root is not a DrawerLayout throws
     * ClassCastException at inflate.
     */
    val drawerLayout: DrawerLayout = root as DrawerLayout
    val toolbar = ToolbarBinding(root.findViewById(R.id.product_review_toolbar)!!)
    val composeView: ComposeView = root.findViewById(R.id.compose_view)!!
    val reviewWriteButton: View = root.findViewById(R.id.review_write_button)!!
    val topButton: View = root.findViewById(R.id.top_button)!!
    val myFilterTutorial: View = root.findViewById(R.id.my_filter_tutorial)!!
    val navFilterView: NavigationView = root.findViewById(R.id.nav_filter_view)!!
    val reviewFilterNavigationView = ReviewFilterNavigationBinding(root.findViewById(R.id.review_filter_navigation)!!)
    val productReviewRecyclerViewHeader: RecyclerViewHeader = root.findViewById(R.id.product_review_recycler_view_header)!!
    val productReviewRecyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.product_review_recycler_view)!!
        .apply { layoutManager = LinearLayoutManager(root.context) }
    /**
     * The header holder searches inside the RecyclerViewHeader view, so the summary, empty-notice
     * and rule-banner ids must live under it.
     */
    val productReviewHeader = ProductReviewHeaderBinding(productReviewRecyclerViewHeader)
    /**
     * Receives the whole screen root, so the filter chip bar and the topic filter are found
     * anywhere in the layout, not under one container.
     */
    val productReviewFilter = ProductReviewFilter(root)
    val productTopicLayout = ProductTopicLayout(root.findViewById(R.id.product_topic_layout)!!)
    /**
     * Private; its text changes only through the reviewCount setter.
     */
    private val reviewCountText: TextView = root.findViewById(R.id.review_count)!!

    class ToolbarBinding(val root: Toolbar) {
        val backButton: View = root.findViewById(R.id.toolbar_back)!!
        val purchaseButton: View = root.findViewById(R.id.toolbar_purchase)!!
    }

    class ProductReviewFilter(root: View) {
        val productReviewFilterChip = ProductReviewFilterChipBinding(root.findViewById(R.id.product_review_filter_chip)!!)
        val topicFilter = TopicFilter(root.findViewById(R.id.topic_filter)!!)
    }

    class TopicFilter(val root: View) {
        val rvReviewTopicFilter: RecyclerView = root.findViewById<RecyclerView>(R.id.rv_review_topic_filter)!!
            .apply { layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false) }
        val expandButton: View = root.findViewById(R.id.topic_expand_button)!!
    }

    class ProductTopicLayout(val root: View) {
        val allProductTopic: TextView = root.findViewById(R.id.all_product_topic)!!
        val layoutGoodProductTopics: LinearLayout = root.findViewById(R.id.layout_good_product_topics)!!
        val layoutBadProductTopics: LinearLayout = root.findViewById(R.id.layout_bad_product_topics)!!
        val collapseButton: View = root.findViewById(R.id.topic_collapse_button)!!
    }

    var clickListener: View.OnClickListener? = null
    /**
     * Each listener setter also installs the listener on its view, and assigning null clears the
     * listener there.
     */
    var onTopicResetClick: View.OnClickListener? = null
        set(value) { field = value; productTopicLayout.allProductTopic.setOnClickListener(value) }
    var onTopicExpandClick: View.OnClickListener? = null
        set(value) { field = value; productReviewFilter.topicFilter.expandButton.setOnClickListener(value) }
    var onTopicCollapseClick: View.OnClickListener? = null
        set(value) { field = value; productTopicLayout.collapseButton.setOnClickListener(value) }
    /**
     * The count is passed as the argument of product_review_count. For example, 37 is formatted
     * into that string, which is read again from the root's context on each assignment.
     */
    var reviewCount: Int = 0
        set(value) { field = value; reviewCountText.text = root.context.getString(R.string.product_review_count, value) }
    /**
     * As with the other properties, the initial value is written without calling the setter, so
     * the purchase button keeps its layout visibility until the first assignment.
     */
    var hasMappedGoods: Boolean = false
        set(value) { field = value; toolbar.purchaseButton.visibility = if (value) View.VISIBLE else View.GONE }
    /**
     * Hides the whole topic filter row, including its expand button, when the product has no
     * topics.
     */
    var hasProductTopics: Boolean = false
        set(value) { field = value; productReviewFilter.topicFilter.root.visibility = if (value) View.VISIBLE else View.GONE }
    /**
     * Each setter touches only its own view, so showing the full topic panel does not hide the
     * compact filter row.
     */
    var topicFilterExpanded: Boolean = false
        set(value) { field = value; productTopicLayout.root.visibility = if (value) View.VISIBLE else View.GONE }
    var myFilterTutorialVisible: Boolean = false
        set(value) { field = value; myFilterTutorial.visibility = if (value) View.VISIBLE else View.GONE }
    var goodTopicCount: Int = 0
    var badTopicCount: Int = 0

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityProductReviewBinding(inflater.inflate(R.layout.activity_product_review, null, false))
    }
}

/** The list header: summary with the photo strip, the empty notice and the review rule banner. */
class ProductReviewHeaderBinding(val root: View) {
    /**
     * The summary and the rule banner receive the same header root as this holder, so their ids
     * are searched across the whole header.
     */
    val productReviewSummary = ProductReviewSummaryBinding(root)
    val productReviewHeaderEmpty: LinearLayout = root.findViewById(R.id.product_review_header_empty)!!
    val reviewRuleBanner = ReviewRuleBannerBinding(root)
}

class ProductReviewSummaryBinding(val root: View) {
    val summaryText: TextView = root.findViewById(R.id.summary_text)!!
    val ratingProgress: ProgressBar = root.findViewById(R.id.rating_progress)!!
    /**
     * The photo strip scrolls horizontally, in normal, non-reversed order.
     */
    val photoRecyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.photo_recycler_view)!!
        .apply { layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false) }
}

class ReviewRuleBannerBinding(val root: View) {
    val ruleBannerLayout: View = root.findViewById(R.id.rule_banner_layout)!!
}

/** The filter bar: filter drawer, my-filter switch, sort toggle and the chips of the filters set. */
class ProductReviewFilterChipBinding(val root: View) {
    val filterButton: View = root.findViewById(R.id.filter_button)!!
    val myFilterButton: View = root.findViewById(R.id.my_filter_button)!!
    val myFilterSwitch: CompoundButton = root.findViewById(R.id.my_filter_switch)!!
    val sortButton: TextView = root.findViewById(R.id.sort_button)!!
    private val chipsText: TextView = root.findViewById(R.id.filter_chips)!!

    /**
     * Chip names are joined with two spaces, so chips named Dry and Acne read "Dry  Acne". An
     * empty list clears the text.
     */
    var filterChips: List<FilterChip> = emptyList()
        set(value) { field = value; chipsText.text = value.joinToString("  ") { it.name } }
    /**
     * A null sort order sets null text, which shows the sort button empty.
     */
    var sortOrder: SortOrder? = null
        set(value) { field = value; sortButton.text = value?.displayName }
}

/** The filter drawer: gender, skin type, skin trouble, age and rating, with reset and done. */
class ReviewFilterNavigationBinding(val root: View) {
    val filterGender: RadioGroup = root.findViewById(R.id.filter_gender)!!
    val filterSkinType: RadioGroup = root.findViewById(R.id.filter_skin_type)!!
    val filterAge: RadioGroup = root.findViewById(R.id.filter_age)!!
    /**
     * Skin trouble uses four separate compound buttons rather than a RadioGroup, so the platform
     * does not make them exclusive.
     */
    val filterSkinTroubleSensitive: CompoundButton = root.findViewById(R.id.filter_skin_trouble_sensitive)!!
    val filterSkinTroubleAcne: CompoundButton = root.findViewById(R.id.filter_skin_trouble_acne)!!
    val filterSkinTroubleAtopy: CompoundButton = root.findViewById(R.id.filter_skin_trouble_atopy)!!
    val filterSkinTroubleNone: CompoundButton = root.findViewById(R.id.filter_skin_trouble_none)!!
    val ratingGraph: RatingGraphRadioGroup = root.findViewById(R.id.graph_container)!!
    val resetButton: View = root.findViewById(R.id.filter_reset_button)!!
    val completeButton: View = root.findViewById(R.id.filter_complete_button)!!
}
