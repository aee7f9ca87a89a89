/*
 * Shows the search start screen in Compose, with a row of recent search terms and wrapped chips of
 * recommended product keywords. Recent terms open a text search result and recommended keywords
 * open a product detail page; both close the host activity after starting the new screen.
 * `onResume` asks the view models to load data, and `RecommendScreen` redraws from their collected
 * state flows. Every click and impression goes through the logging helpers first. Ad keywords,
 * which have a positive `trackingId`, are also reported to `AdEventLogger`.
 */
package kr.co.dralero.valrazo.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import buttonmodel.ButtonVariant as ButtonPriority
import buttonmodel.TextButtonSize
import buttonmodel.ActionButtonState as ButtonState3
import buttonmodel.ButtonVariant as LineButtonPriority
import buttonmodel.ButtonSize as LineButtonSize
import buttonmodel.ActionButtonState as LineButtonState
import app.intent.ProductIntentFactory
import app.intent.ProductIntentFactory2
import model.ImpressionKeyword
import javax.inject.Inject
import typography.HDSTypography
import typography.hdsTextStyle
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.search.viewmodel.KeywordsViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.RecentKeywordViewModel
import kr.co.dralero.valrazo.search.viewmodel.SearchTabViewModel
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.button.HDSTextButton
import kr.co.valrazo.designsystem.foundation.spacing.HDSSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import app.color.BackgroundColors
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import app.ad.log.AdEventLogger
import app.ad.log.LogEventData

class SearchProductRecommendFragment : Hilt_SearchProductRecommendFragment() {

    /**
     * Scoped to the activity, so the selected tab id and index are shared with other fragments of
     * the same activity and read when a recent term is searched.
     */
    private val searchTabViewModel: SearchTabViewModel by activityViewModels()
    /**
     * Scoped to this fragment. It holds the recommended keywords and supplies the user id for ad
     * logs.
     */
    private val keywordsViewModel: KeywordsViewModel by viewModels()
    /**
     * Scoped to this fragment through `ownerProducer`. It holds the recent terms shown at the top.
     */
    private val recentKeywordViewModel: RecentKeywordViewModel by viewModels(ownerProducer = { this })

    /**
     * Field-injected, so it must not be read before injection; a `lateinit` read before then
     * throws. Only `openProductDetail` uses it.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    /**
     * Field-injected like the field above. Only `searchRecentKeyword` uses it, to build the search
     * result intent.
     */
    @Inject
    lateinit var createTextSearchResultIntent: ProductIntentFactory

    /**
     * Returns early when the fragment is detached, because `requireContext` would throw. A null or
     * non-positive `trackingId` becomes a null `tracking_id`: `trackingId` 37 logs 37, while null
     * or 0 logs null. The same bundle is sent twice, once as `UI_CLICK` and once as
     * `PRODUCT_CLICK`.
     */
    private fun logPopularKeywordClick(keyword: ImpressionKeyword, index: Int) {
        if (context == null) {
            return
        }

        val adPurchaseIndex = keyword.trackingId ?: 0
        val eventData = bundleOf(
            "ui_name" to "popular_search_term_item",
            "item_id" to keyword.product?.id,
            "item_type" to "product",
            "index" to index,
            "tracking_id" to if (adPurchaseIndex > 0) adPurchaseIndex else null
        )

        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, eventData)
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.PRODUCT_CLICK, eventData)
    }

    /**
     * Builds the same bundle as the click logger and sends it once, as `UI_IMPRESSION`.
     */
    private fun logPopularKeywordImpression(keyword: ImpressionKeyword, index: Int) {
        if (context == null) {
            return
        }

        val adPurchaseIndex = keyword.trackingId ?: 0
        val eventData = bundleOf(
            "ui_name" to "popular_search_term_item",
            "item_id" to keyword.product?.id,
            "item_type" to "product",
            "index" to index,
            "tracking_id" to if (adPurchaseIndex > 0) adPurchaseIndex else null
        )

        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_IMPRESSION, eventData)
    }

    /**
     * Callers pass only a positive ad index, which is logged as `item_id` with fixed ad names.
     */
    private fun logAdKeywordImpression(adPurchaseIndex: Int) {
        if (context == null) {
            return
        }

        val eventData = bundleOf(
            "item_id" to adPurchaseIndex,
            "ad_name" to "ad_search_input_keyword",
            "ad_sub_name" to "ad_search_recommend_keyword"
        )

        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.VALRAZO_AD_IMPRESSION, eventData)
    }

    /**
     * Passes the fragment's current context as it is, with no detachment check. `position` is the
     * chip's index in the list, and the user id is read from `keywordsViewModel` for both
     * arguments.
     */
    private fun sendAdKeywordEvent(adPurchaseIndex: Int, position: Int) {
        AdEventLogger.logImpression(
            context,
            LogEventData(
                adPurchaseIndex,
                "ad_search_input_keyword",
                "ad_search_recommend_keyword",
                position,
                null,
                keywordsViewModel.getUserId()
            ),
            keywordsViewModel.getUserId()
        )
    }

    /**
     * Does nothing for keywords whose `trackingId` is null or non-positive. For an ad keyword it
     * records the click three times: with `AdEventLogger`, as a `VALRAZO_AD_CLICK` event, and
     * through `sendClickAdEventLog`.
     */
    private fun logAdKeywordClick(keyword: ImpressionKeyword, index: Int) {
        if (context == null) {
            return
        }

        val adPurchaseIndex = keyword.trackingId ?: 0
        if (adPurchaseIndex > 0) {
            AdEventLogger.logClick(
                requireContext(),
                LogEventData(
                    adPurchaseIndex,
                    "ad_search_input_keyword",
                    "ad_search_recommend_keyword",
                    index,
                    userId = keywordsViewModel.getUserId()
                ),
                keywordsViewModel.getUserId()
            )

            val eventData = bundleOf(
                "item_id" to adPurchaseIndex,
                "ad_name" to "ad_search_input_keyword",
                "ad_sub_name" to "ad_search_recommend_keyword"
            )

            EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.VALRAZO_AD_CLICK, eventData)

            // Records the ad click under the `search_product` label with the same ad index.
            LogEventData.sendClickAdEventLog("search_product", adPurchaseIndex)
        }
    }

    /**
     * Only logs the click. Clearing and reloading the terms happen in the `RecommendScreen`
     * callback.
     */
    private fun logRemoveAllClick() {
        if (context == null) {
            return
        }

        val eventData = bundleOf(
            "event_name_hint" to "search_history_remove",
            "ui_name" to "recent_search_term_remove_all_btn"
        )

        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, eventData)
    }

    /**
     * Returns early without an activity, because `requireActivity` would throw.
     */
    private fun openProductDetail(recommendKeyword: ImpressionKeyword) {
        if (activity == null) {
            return
        }

        // A non-positive product id opens nothing and leaves the activity open.
        recommendKeyword.product?.id?.takeIf { it > 0 }?.let { productId ->
            startActivity(
                createProductDetailIntent.newIntent(
                    requireActivity(),
                    productId, null, null, false
                )
            )

            // Runs only after a detail page was started, so the search screen leaves the stack and
            // back does not return to it.
            requireActivity().finish()
        }
    }

    /**
     * Carries the selected tab id and index from the activity-scoped view model into the result
     * screen.
     */
    private fun searchRecentKeyword(searchQuery: String) {
        if (activity == null) {
            return
        }

        val intent = createTextSearchResultIntent.createProductIntent(
            requireActivity(),
            searchQuery,
            null,
            null,
            searchTabViewModel.selectedTabId,
            searchTabViewModel.selectedIndex
        ).apply {
            // If this activity was started for a result, the flag passes that result target on, so
            // the result screen answers the original caller.
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }

        // The activity is started and then finished, so the search screen does not stay behind the
        // result.
        requireActivity().startActivity(intent)
        requireActivity().finish()

        val eventData = bundleOf(
            "ui_name" to "recent_search_term_item",
            "method" to "search_term",
            "search_term" to searchQuery,
            "search_contents_option" to searchTabViewModel.selectedTabId
        )

        // Logged after `finish`. `finish` does not destroy the activity at once, so
        // `requireActivity` still returns it here.
        EventTracker.logTypedEvent(requireActivity(), LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW, eventData)
    }

    /**
     * Both loggers run before `openProductDetail`, which may finish the activity. The ad logger
     * skips keywords that are not ads.
     */
    private fun handleRecommendKeywordClick(keyword: ImpressionKeyword, position: Int) {
        logAdKeywordClick(keyword, position)
        logPopularKeywordClick(keyword, position)
        openProductDetail(keyword)
    }

    /**
     * Recent terms are reloaded on every resume, so edits made on other screens show up.
     * Recommended keywords are fetched only while the list is empty, so returning to this screen
     * keeps the loaded chips. An empty result is fetched again on the next resume.
     */
    override fun onResume() {
        super.onResume()

        recentKeywordViewModel.loadRecommendKeywords()

        if (keywordsViewModel.keywords.value.isEmpty()) {
            keywordsViewModel.loadRecommendKeywords()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the UI as a `ComposeView` instead of inflating a layout.
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the view lifecycle is destroyed, so it follows the
            // fragment's view and not window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                RecommendScreen()
            }
        }
    }

    /**
     * Collects both lists with lifecycle awareness, so collection pauses while the screen is
     * stopped. The whole column scrolls vertically, and each section is hidden while its list is
     * empty.
     */
    @Composable
    private fun RecommendScreen() {
        val recentKeywords by recentKeywordViewModel.recentKeywords.collectAsStateWithLifecycle()
        val recommendKeywords by keywordsViewModel.keywords.collectAsStateWithLifecycle()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColors.background)
                .verticalScroll(rememberScrollState())
                .padding(top = 20.dp, bottom = 48.dp)
        ) {
            // Hides the recent section when there are no terms. Remove-all logs first, then clears
            // the terms and reloads them so the collected state updates.
            if (recentKeywords.isNotEmpty()) {
                RecentSearchKeywords(
                    recentKeywords = recentKeywords,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    onDeleteAllClick = {
                        logRemoveAllClick()
                        recentKeywordViewModel.clear()
                        recentKeywordViewModel.loadRecommendKeywords()
                    },
                    onKeywordClick = { keyword -> searchRecentKeyword(keyword) },
                )
            }

            // Clicks and impressions pass the chip's list index, which becomes the logged `index`
            // and ad position.
            if (recommendKeywords.isNotEmpty()) {
                RecommendKeywords(
                    recommendKeywords = recommendKeywords,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    onKeywordClick = { recommendKeyword, index ->
                        handleRecommendKeywordClick(recommendKeyword, index)
                    },
                    onKeywordImpression = { recommendKeyword, index ->
                        // Ad keywords also report an ad impression
                        val adPurchaseIndex = recommendKeyword.trackingId ?: 0
                        if (adPurchaseIndex > 0) {
                            // For example, `trackingId` 12 at index 3 calls
                            // `sendAdKeywordEvent(12, 3)` and `logAdKeywordImpression(12)`. The
                            // popular-keyword impression below is logged in every case.
                            sendAdKeywordEvent(adPurchaseIndex, index)
                            logAdKeywordImpression(adPurchaseIndex)
                        }
                        logPopularKeywordImpression(recommendKeyword, index)
                    },
                )
            }
        }
    }

    /**
     * Holds no state; the caller owns the list and both callbacks. A title row with a remove-all
     * text button sits above a horizontally scrolling row of term buttons.
     */
    @Composable
    private fun RecentSearchKeywords(
        recentKeywords: List<String>,
        modifier: Modifier = Modifier,
        onDeleteAllClick: () -> Unit,
        onKeywordClick: (String) -> Unit,
    ) {
        Column(modifier = modifier) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.searchproductrecommend_recenttitle),
                    modifier = Modifier.weight(1f),
                    style = hdsTextStyle(HDSTypography.titleNormal, ColorRoles.contentPrimary),
                )
                HDSTextButton(
                    stringResource(R.string.searchproductrecommend_allremove),
                    ButtonPriority.Secondary,
                    TextButtonSize.S,
                    ButtonState3.Enabled,
                    Modifier.padding(start = 8.dp),
                    onClick = { onDeleteAllClick() },
                )
            }
            HDSSpacer(SpacingToken.SPACING_8)
            // Lazy, so only the visible term buttons are composed. The content padding keeps the
            // first and last buttons 20dp from the edges.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                    vertical = 10.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The index is ignored; a click passes back only the term's text.
                itemsIndexed(recentKeywords) { _, keyword ->
                    HDSLineButton(
                        LineButtonPriority.Secondary,
                        LineButtonSize.S,
                        LineButtonState.Enabled,
                        text = keyword,
                        onClick = { onKeywordClick(keyword) },
                    )
                }
            }
            HDSSpacer(SpacingToken.SPACING_20)
        }
    }

    /**
     * Holds no state. A title sits above chips that wrap onto new lines when a row is full.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun RecommendKeywords(
        recommendKeywords: List<ImpressionKeyword>,
        modifier: Modifier = Modifier,
        onKeywordClick: (ImpressionKeyword, Int) -> Unit,
        onKeywordImpression: (ImpressionKeyword, Int) -> Unit,
    ) {
        Column(modifier = modifier) {
            Text(
                text = stringResource(R.string.searchproductrecommend_recommend_product_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                style = hdsTextStyle(HDSTypography.titleNormal, ColorRoles.contentPrimary),
            )
            HDSSpacer(SpacingToken.SPACING_16)
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every chip is composed, since `FlowRow` is not lazy. `forEachIndexed` supplies
                // the position passed to both callbacks.
                recommendKeywords.forEachIndexed { index, recommendKeyword ->
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(32.dp)
                            .background(BackgroundColors.surface2_Level1, RoundedCornerShape(4.dp))
                            .impression(recommendKeyword) { onKeywordImpression(recommendKeyword, index) }
                            .clickable { onKeywordClick(recommendKeyword, index) }
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // `weight(1f, false)` lets a long keyword shrink and end in an ellipsis on
                        // one line, leaving room for the icon without stretching short chips.
                        Text(
                            text = recommendKeyword.keyword,
                            modifier = Modifier.weight(1f, false),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = hdsTextStyle(HDSTypography.bodyStrongSmall, ColorRoles.contentSecondary),
                        )
                        // Has a null content description, so accessibility services skip the icon
                        // and read only the keyword text.
                        Icon(
                            painter = painterResource(kr.co.dralero.valrazo.R.drawable.ic_outward),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = ColorRoles.contentSecondary,
                        )
                    }
                }
            }
            HDSSpacer(SpacingToken.SPACING_20)
        }
    }

    /**
     * Builds the fragment with no arguments; all of its data comes from the view models.
     */
    companion object {
        fun create() =
            SearchProductRecommendFragment()
    }
}
