/*
 * Builds lazy list content from Compose State values and view-model callbacks. Each invoke reads
 * every State once, then calls the recommended keywords, event banner, best-selling goods and
 * shopping-tab banner helpers in that fixed order. Keyword clicks and impressions become
 * SearchIntent objects that, like the callbacks given to the last two helpers, go to the view
 * model's dispatchIntent. AdViewModel supplies the banner's load and failure callbacks.
 */
package kr.co.dralero.valrazo.search.view.compose

import ad.RandomBannerAd
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.y
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import event.ShoppingTabEvent
import kr.co.dralero.valrazo.presentation.event.viewmodel.AdViewModel
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel

class SearchLazyColumnContent(
    private val recommendSearchKeywords: State<List<String>>,
    private val eventBanner: State<RandomBannerAd?>,
    private val adViewModel: AdViewModel,
    private val bestSellingUpdateTime: State<String?>,
    private val bestSellingGoods: State<List<SearchBestSellingGoodsView>>,
    private val viewModel: SearchProductEntranceViewModel,
    private val event: State<ShoppingTabEvent>,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {

        with(lazyColumn) {
            // New handler instances are created on every invoke, and the bound references wrap a
            // keyword and index, or a keyword list, into intents.
            addRecommendSearchKeywordsSection(
                recommendSearchKeywords.value,
                KeywordClickHandler(viewModel)::dispatchKeywordClick,
                KeywordsChangeHandler(viewModel)::dispatchKeywords
            )
            addEventBannerSection(
                eventBanner.value,
                adViewModel.onAdLoaded,
                adViewModel.onAdFailed
            )
            addBestSellingGoods(
                bestSellingUpdateTime.value,
                bestSellingGoods.value,
                viewModel::dispatchIntent
            )
            addEntranceShoppingTabBanner(
                event.value,
                Modifier.h().y(),
                viewModel::dispatchIntent
            )
        }

    }

    private class KeywordClickHandler(private val viewModel: SearchProductEntranceViewModel) {
        /**
         * Builds the click intent from the keyword and its index, dispatches it, and returns that
         * same intent because also yields its receiver.
         */
        fun dispatchKeywordClick(keyword: String, index: Int) =
            SearchProductEntranceViewModel.SearchIntent.RecommendKeywordClickIntent(
                keyword,
                index
            ).also { intent ->
                viewModel.dispatchIntent(intent)
            }
    }

    private class KeywordsChangeHandler(private val viewModel: SearchProductEntranceViewModel) {
        /**
         * Follows the same pattern for impressions: the whole keyword list goes into one intent,
         * which is dispatched and returned.
         */
        fun dispatchKeywords(keywords: List<String>) =
            SearchProductEntranceViewModel.SearchIntent.RecommendKeywordImpressionIntent(keywords).also { intent ->
                viewModel.dispatchIntent(intent)
            }
    }
}
