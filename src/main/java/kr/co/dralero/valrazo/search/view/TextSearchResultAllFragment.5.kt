package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import bd.RandomBannerAd
import bj.EffectFeelingProducts
import bj.ProductItem
import dagger.hilt.android.AndroidEntryPoint
import dj.Goods
import dk.DividerOrientation
import dk.DividerThickness
import app.intent.AnalyticsHelper
import hg.ProductCardEntity
import hg.Review
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultItem
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultState
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel2
import kr.co.dralero.valrazo.search.view.compose.BannerAd
import kr.co.dralero.valrazo.search.view.compose.BrandItem
import kr.co.valrazo.designsystem.component.buttons.ScrollTopButton
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import app.color.ColorPalette
import ze.BrandEntity

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    companion object {
        /**
         * The query travels in the arguments bundle rather than a constructor parameter, because
         * the framework keeps arguments when it recreates the fragment and needs a no-argument
         * constructor.
         */
        fun newInstance(searchQuery: String) = TextSearchResultAllFragment().apply {
            arguments = bundleOf(
                "arg_search_query" to searchQuery
            )
        }
    }

    /**
     * This one is scoped to the host activity, so it is shared with other fragments there. The
     * ones below are scoped to this fragment and are cleared with it.
     */
    private val viewModel: SearchIntentViewModel by activityViewModels()
    private val productViewModel: SearchViewModel2 by viewModels()
    /**
     * By default viewModels() keys a ViewModel by its class. These three SearchViewModel
     * properties therefore resolve to one instance, and state written through any of them is seen
     * through all three.
     */
    private val reviewViewModel: SearchViewModel by viewModels()
    private val goodsViewModel: SearchViewModel by viewModels()
    private val brandViewModel: SearchViewModel by viewModels()

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private var impressionedKeywords = mutableListOf<String>()

    @Composable
    private fun ScrollToTopButton(
        onClick: () -> Unit
    ) {
        ScrollTopButton(onClick = onClick)
    }

    @Composable
    private fun SearchResultList(
        scrollState: ScrollState,
        result: SearchResultState.SuccessState,
        onClickBrandItem: (BrandEntity) -> Unit,
        onClickAd: (RandomBannerAd) -> Unit,
        onClickGoodsItem: (Goods, Int) -> Unit,
        onClickSampleOnly: () -> Unit,
        onClickShowAllGoods: () -> Unit,
        onClickProductItem: (ProductCardEntity, Int) -> Unit,
        onClickShowAllProduct: () -> Unit,
        onClickReviewItem: (Review, Int) -> Unit,
        onClickReviewProduct: (Review, Int) -> Unit,
        onClickShowAllReviews: () -> Unit,
        requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
        onProductImpression: (Int, ProductCardEntity) -> Unit,
        onReviewProductImpression: (Int, Review) -> Unit,
        onEffectFeelingProductClick: (Int, ProductItem) -> Unit,
        onEffectFeelingProductImpression: (Int, ProductItem) -> Unit,
        onEffectFeelingShowAllClick: (String, Boolean) -> Unit,
        onEffectFeelingProductPositioned: (LayoutCoordinates) -> Unit,
        onEffectFeelingKeywordImpression: (List<String>) -> Unit,
        onEffectFeelingKeywordClick: (String, Int) -> Unit,
        onEffectFeelingKeywordPositioned: (LayoutCoordinates) -> Unit,
    ) {
        // Modifier order matters here. verticalScroll comes before heightIn, so the 300dp floor
        // applies to the scrolled content. Arrangement.Center only has room to act when that
        // content is shorter than 300dp, such as a single empty-result section.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.listBackground())
                .verticalScroll(scrollState)
                .heightIn(min = 300.dp)
                .padding(bottom = Spacing.SPACING_48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The loop walks indices instead of items because the divider check needs the
            // position.
            for (index in result.lists.indices) {
                when (val item = result.lists[index]) {
                    is SearchResultItem.Brand -> {
                        // Only the first brand of the section is rendered. first() throws if the
                        // list is empty, so a Brand section must carry at least one brand.
                        BrandItem(
                            item = item.brands.first(),
                            onClick = {
                                onClickBrandItem(it)
                            }
                        )
                    }
                    is SearchResultItem.Goods -> {
                        // The total comes from the overall result, not from item.goods. The count
                        // shown for "show all" can therefore exceed the number of cards rendered.
                        // Products and reviews follow the same rule.
                        GoodsList(
                            item.goods,
                            onClickGoodsItem,
                            onClickSampleOnly,
                            result.goodsTotalCount,
                            onClickShowAllGoods
                        )
                    }
                    is SearchResultItem.Products -> {
                        ProductList(
                            item.products,
                            result.productsTotalCount,
                            onClickProductItem,
                            onClickShowAllProduct,
                            requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
                            onProductImpression = onProductImpression
                        )
                    }

                    is SearchResultItem.Reviews -> {
                        ReviewList(
                            item.reviews,
                            result.reviewsTotalCount,
                            onClickReviewItem,
                            onClickReviewProduct,
                            onClickShowAllReviews,
                            onReviewProductImpression,
                        )
                    }

                    is SearchResultItem.Banner -> {
                        BannerAd(
                            item.banner,
                            onClickAd
                        )
                    }

                    is SearchResultItem.EffectFeelingProducts -> {
                        EffectFeelingProductList(
                            item.effectFeelingProducts,
                            Modifier,
                            onEffectFeelingProductClick,
                            onEffectFeelingProductImpression,
                            onEffectFeelingShowAllClick,
                            onEffectFeelingProductPositioned,
                        )
                    }

                    is SearchResultItem.EffectFeelingKeywords -> {
                        EffectFeelingRecommendKeywords(
                            item.keywords,
                            Modifier,
                            onEffectFeelingKeywordImpression,
                            onEffectFeelingKeywordClick,
                            onEffectFeelingKeywordPositioned,
                        )
                    }

                    is SearchResultItem.Empty -> {
                        // weight(1f) lets the empty screen take spare height in the column.
                        // heightIn gives it a 100dp floor when there is none.
                        EmptyResultScreen(
                            modifier = Modifier
                                .heightIn(min = 100.dp)
                                .weight(1f)
                        )
                    }

                    else -> {}
                }

                // 리스트별 divider
                if (index < result.lists.size - 1) {
                    // Dividers go only between sections, never after the last one. Three sections
                    // get two dividers. A section matched by the empty else branch draws nothing
                    // but still gets a divider when it is not last.
                    Divider(
                        thickness = DividerThickness.THICK,
                        orientation = DividerOrientation.HORIZONTAL,
                    )
                }
            }
        }
    }

}
