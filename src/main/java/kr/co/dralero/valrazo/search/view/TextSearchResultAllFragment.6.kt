package kr.co.dralero.valrazo.search.view

import ad.RandomBannerAd
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import brand.BrandEntity
import dagger.hilt.android.AndroidEntryPoint
import app.color.ColorPalette
import designsystem.HhTypo
import effectfeeling.ProductItem
import entity.ProductCardEntity
import entity.Review
import goods.Goods
import intent.CreateEffectFeelingRecommendProductIntent
import intent.CreateProductDetailIntent
import intent.CreateReviewDetailIntent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultState

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    @Inject
    lateinit var createProductDetailIntent: CreateProductDetailIntent

    @Inject
    lateinit var createReviewDetailIntent: CreateReviewDetailIntent

    @Inject
    lateinit var createEffectFeelingRecommendProductIntent: CreateEffectFeelingRecommendProductIntent

    /**
     * Scoped to the host activity, so this fragment shares the search state with the activity and
     * its other fragments.
     */
    private val viewModel: SearchIntentViewModel by activityViewModels()

    /**
     * Takes only a SuccessState. Every callback is passed straight to SearchResultList, some under
     * a different name.
     */
    @Composable
    fun SearchResultScreen(
        result: SearchResultState.SuccessState,
        onClickBrandItem: (BrandEntity) -> Unit,
        onClickSampleOnly: () -> Unit,
        onClickGoodsItem: (Goods, Int) -> Unit,
        onClickShowAllGoods: () -> Unit,
        onClickProductItem: (ProductCardEntity, Int) -> Unit,
        onClickShowAllProduct: () -> Unit,
        onClickReviewItem: (Review, Int) -> Unit,
        onClickReviewProduct: (Review, Int) -> Unit,
        onClickShowAllReviews: () -> Unit,
        onClickAd: (RandomBannerAd) -> Unit,
        requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
        onProductImpression: (Int, ProductCardEntity) -> Unit,
        onReviewProductImpression: (Int, Review) -> Unit,
        onEffectFeelingProductClick: (Int, ProductItem) -> Unit,
        onEffectFeelingProductImpression: (Int, ProductItem) -> Unit,
        onEffectFeelingShowAllClick: (String, Boolean) -> Unit,
        onEffectFeelingProductPositioned: (LayoutCoordinates) -> Unit,
        onEffectFeelingKeywordImpression: (List<String>) -> Unit,
        onEffectFeelingKeywordClick: (keyword: String, position: Int) -> Unit,
        onEffectFeelingKeywordPositioned: (LayoutCoordinates) -> Unit,
    ) {
        // Hoisted here so the list and the scroll-to-top bubble read and drive the same scroll
        // position.
        val scrollState = rememberScrollState()

        // The Box lets the bubble sit on top of the list instead of taking space in the layout.
        Box {
            // requestDisallowInterceptTouchEvent is passed in as onUserInteraction, and the
            // effect-feeling callbacks lose their prefix here.
            SearchResultList(
                scrollState = scrollState,
                result = result,
                onClickGoodsItem = onClickGoodsItem,
                onClickBrandItem = onClickBrandItem,
                onClickSampleOnly = onClickSampleOnly,
                onShowAllGoods = onClickShowAllGoods,
                onClickProductItem = onClickProductItem,
                onShowAllProduct = onClickShowAllProduct,
                onClickReviewItem = onClickReviewItem,
                onClickReviewProduct = onClickReviewProduct,
                onShowAllReviews = onClickShowAllReviews,
                onClickAd = onClickAd,
                onUserInteraction = requestDisallowInterceptTouchEvent,
                onProductImpression = onProductImpression,
                onReviewProductImpression = onReviewProductImpression,
                onClickEffectFeelingProductItem = onEffectFeelingProductClick,
                onEffectFeelingProductImpression = onEffectFeelingProductImpression,
                onClickEffectFeelingNoResultSearch = onEffectFeelingShowAllClick,
                onEffectFeelingKeywordClick = onEffectFeelingKeywordClick,
                onEffectFeelingKeywordImpression = onEffectFeelingKeywordImpression,
                onProductPositioned = onEffectFeelingProductPositioned,
                onKeywordPositioned = onEffectFeelingKeywordPositioned,
            )

            // derivedStateOf makes readers recompose only when the flag flips, not on every
            // scrolled pixel.
            val canScrollBack by remember {
                derivedStateOf {
                    scrollState.canScrollBackward
                }
            }

            // Shows the scroll-to-top bubble once the list has been scrolled
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        end = 16.dp,
                        bottom = 11.dp,
                    ),
                visible = canScrollBack,
            ) {
                // The scope is tied to the bubble's composition. A scroll still running when the
                // bubble leaves composition is cancelled with it.
                val coroutineScope = rememberCoroutineScope()
                ScrollUpBubble(
                    onClickRetry = {
                        coroutineScope.launch {
                            // Reaching offset 0 makes canScrollBackward false, which hides the
                            // bubble again.
                            scrollState.animateScrollTo(0)
                        }
                    },
                )
            }
        }
    }

    @Composable
    private fun ScrollUpBubble(
        onClickRetry: () -> Unit,
    ) {
        // Clipping before background and clickable makes the fill and the touch ripple circular.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(color = ColorPalette.main)
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .clickable { onClickRetry() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No content description, because the text beside the icon already names the action.
            Image(
                modifier = Modifier.size(14.dp),
                painter = painterResource(id = R.drawable.ico_gnb_arrow_upward),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = Color.White),
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = "ë§¨ìœ„ë¡œ",
                style = HhTypo.Heading.h2.copy(color = Color.White),
            )
        }
    }

    /**
     * Draws only the gray rounded fill. Size and position come entirely from the caller's
     * modifier.
     */
    @Composable
    private fun SkeletonItem(
        modifier: Modifier,
    ) {
        Box(
            modifier = modifier
                .background(
                    color = ColorPalette.bgGray,
                    shape = RoundedCornerShape(8.dp),
                ),
        )
    }

    companion object {

        private const val ARG_SEARCH_QUERY = "arg_search_query"

        /**
         * The query goes into the fragment arguments rather than a field, so it is restored when
         * the system recreates the fragment.
         */
        fun newInstance(
            searchQuery: String,
        ): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                arguments = bundleOf(ARG_SEARCH_QUERY to searchQuery)
            }
        }
    }
}
