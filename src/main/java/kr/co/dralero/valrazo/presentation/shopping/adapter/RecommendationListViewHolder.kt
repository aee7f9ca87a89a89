/*
 * Draws every recommendation section the shopping list has data for, in one ComposeView. bind
 * takes nine optional section models and one event callback, and it recomposes a single column
 * from them. Each non-null model becomes its section composable, and that section is handed the
 * same dispatchEvent. So all clicks and other UI events from any section go back through one
 * channel to whoever supplied the callback.
 */
package kr.co.dralero.valrazo.presentation.shopping.adapter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import benefit.BrandHallEntity
import databinding.RecommendationListBinding
import qi.UiEvent
import kr.co.dralero.valrazo.presentation.shopping.view.compose.BbpRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.DailySpecialRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.FrugalRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.HotRankingRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.MdRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.OnePlusOneRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.OnlyValrazoRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.PersonalizedRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.view.compose.RealtimeBestRecommendationSection
import ej.CategoryExploreIntentCreator

class RecommendationListViewHolder(
    val binding: RecommendationListBinding,
) : ShoppingAdapter.BaseViewHolder(binding.root) {
    /**
     * Every argument but dispatchEvent is nullable, and null means that section is left out. For
     * example, if only mdRecommendation and frugalRecommendation are non-null, the column shows
     * the MD section followed by the frugal section. The parameter order matches the fixed
     * top-to-bottom order of the sections.
     */
    fun bind(
        personalizedRecommendation: CategoryExploreIntentCreator?,
        bbpRecommendation: BrandHallEntity?,
        mdRecommendation: CategoryExploreIntentCreator?,
        onlyValraZoRecommendation: CategoryExploreIntentCreator?,
        realtimeBestRecommendation: CategoryExploreIntentCreator?,
        frugalRecommendation: CategoryExploreIntentCreator?,
        dailySpecialRecommendation: CategoryExploreIntentCreator?,
        onePlusOneRecommendation: CategoryExploreIntentCreator?,
        hotRankingRecommendation: CategoryExploreIntentCreator?,
        dispatchEvent: (UiEvent) -> Unit,
    ) {
        // Calling setContent again on a rebind replaces the earlier composition, so the sections
        // always reflect the latest arguments and not a merge with older ones.
        binding.composeView.setContent {
            // The 48dp vertical padding frames the whole block, and the spacedBy gap is placed
            // only between children that are actually emitted. Skipped sections therefore leave no
            // empty gaps.
            Column(
                modifier = Modifier.padding(vertical = 48.dp),
                verticalArrangement = Arrangement.spacedBy(space = 48.dp),
            ) {
                // Each let block runs only for a non-null model. Moving a block changes where that
                // section appears on screen.
                personalizedRecommendation?.let {
                    PersonalizedRecommendationSection(it, dispatchEvent)
                }
                bbpRecommendation?.let {
                    BbpRecommendationSection(it, dispatchEvent)
                }
                mdRecommendation?.let {
                    MdRecommendationSection(it, dispatchEvent)
                }
                onlyValraZoRecommendation?.let {
                    OnlyValrazoRecommendationSection(it, dispatchEvent)
                }
                realtimeBestRecommendation?.let {
                    RealtimeBestRecommendationSection(it, dispatchEvent)
                }
                frugalRecommendation?.let {
                    FrugalRecommendationSection(it, dispatchEvent)
                }
                dailySpecialRecommendation?.let {
                    DailySpecialRecommendationSection(it, dispatchEvent)
                }
                onePlusOneRecommendation?.let {
                    OnePlusOneRecommendationSection(it, dispatchEvent)
                }
                hotRankingRecommendation?.let {
                    HotRankingRecommendationSection(it, dispatchEvent)
                }
            }
        }
    }
}
