package kr.co.dralero.valrazo.search.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import effectfeeling.EffectFeelingProducts
import effectfeeling.ProductItem
import hdsbutton.HDSButtonIcon
import hdsbutton.HDSButtonSize
import hdsbutton.HDSButtonState
import hdsbutton.HDSButtonType
import hdsicon.HDSIcons
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.search.view.compose.recommendSearchKeywords
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.TitleType
import kr.co.valrazo.designsystem.component.title.appendHighlight
import kr.co.valrazo.designsystem.foundation.spacing.SpacingColumn
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import resources.R

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {
    companion object {
        fun newInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                // Any reader of the query must use this same bundle key.
                arguments = bundleOf("arg_search_query" to searchQuery)
            }
        }
    }

    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    /**
     * Scoped to the host activity, so this fragment shares search state with the activity and its
     * other fragments; the recently-viewed model below lives and dies with this fragment alone.
     */
    private val viewModel: SearchIntentViewModel by activityViewModels()
    private val recentlyViewedViewModel: RecentlyViewedViewModel by viewModels()

    private fun collectSearchState() {
        // Tied to the fragment's lifecycle rather than its view's, so the collector keeps running
        // while the fragment exists and stops only when it is destroyed.
        lifecycleScope.launch {
            recentlyViewedViewModel.eventFlow.collect { event ->
                when (event) {
                    is RecentlyViewedViewModel.Event.OpenGoods -> requireContext().startGoodsActivity(event.goodsId)
                    is RecentlyViewedViewModel.Event.OpenProduct -> requireContext().startProductActivity(event.productId)
                }
            }
        }
    }

    /**
     * Goods ids go through newIntentForCode while product ids use newIntent, so the two id kinds
     * must not be swapped.
     */
    private fun Context.startGoodsActivity(goodsId: Int) {
        startActivity(
            productIntentFactory.newIntentForCode(this, goodsId)
        )
    }

    private fun Context.startProductActivity(productId: Int) {
        startActivity(
            productIntentFactory.newIntent(this, productId)
        )
    }

    @Composable
    private fun EffectFeelingProducts(
        effectFeelingProducts: EffectFeelingProducts,
        modifier: Modifier = Modifier,
        onProductClick: (Int, ProductItem) -> Unit,
        onProductImpression: (Int, ProductItem) -> Unit,
        onShowAllClick: (id: String, isCampaign: Boolean) -> Unit,
        onGlobalPositioned: (LayoutCoordinates) -> Unit,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
        ) {
            SpacingColumn(SpacingToken.SPACING_16)
            TitleComponent(
                text = buildAnnotatedString {
                    // The title reads as the highlighted effect-feeling name, a space, then the
                    // recommendation suffix.
                    appendHighlight(effectFeelingProducts.effectFeeling.name)
                    append(" ")
                    append(stringResource(id = R.string.product_recommendation))
                },
                showEndSpace = true,
                titleType = TitleType.Section,
            )
            SpacingColumn(SpacingToken.SPACING_16)
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(298.dp)
                    .onGloballyPositioned { onGlobalPositioned(it) },
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            ) {
                // The index is passed along so clicks and impressions record the product's
                // position in the row.
                itemsIndexed(effectFeelingProducts.products) { index, product ->
                    EffectFeelingProductItem(
                        product = product,
                        onClick = { onProductClick(index, product) },
                        onImpression = { onProductImpression(index, product) },
                    )
                }
            }
            SpacingColumn(SpacingToken.SPACING_20)
            HDSLineButton(
                type = HDSButtonType.Secondary,
                size = HDSButtonSize.L,
                state = HDSButtonState.Enabled,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.effect_feeling_recommend_show_all),
                leadingIcon = HDSButtonIcon.Drawable(HDSIcons.HDSIconDrawableIds.ArrowRight),
                onClick = { onShowAllClick(effectFeelingProducts.effectId, effectFeelingProducts.isCampaign) },
            )
            SpacingColumn(SpacingToken.SPACING_32)
        }
    }

    @Composable
    private fun EffectFeelingRecommendKeywords(
        keywords: List<String>,
        modifier: Modifier = Modifier,
        onImpression: (List<String>) -> Unit,
        onClick: (keyword: String, idx: Int) -> Unit,
        onGlobalPositioned: (LayoutCoordinates) -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            SpacingColumn(SpacingToken.SPACING_16)
            TitleComponent(
                text = buildAnnotatedString {
                    append(stringResource(id = R.string.related_search_keyword))
                },
                showEndSpace = true,
                titleType = TitleType.Section,
            )
            recommendSearchKeywords(
                keywords = keywords,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .impression(
                        items = keywords,
                        action = { _, _ ->
                            onImpression(keywords)
                        },
                    )
                    .onGloballyPositioned { onGlobalPositioned(it) },
                onClick = onClick,
            )
        }
    }
}
