/*
 * Shows a paged list of promotion cards from a PromotionViewModel inside a full-size box, which
 * also holds a top shadow, a scroll-to-top button and a loading spinner. Data moves from the view
 * model's promotionState paging data into LazyPagingItems, and user actions go back as dispatched
 * events: click, impression, screen view, initialization and disposal. The list carries a gesture
 * modifier built from the pager state, the box's maximum width and onPageChanged. On first
 * composition ScreenView is dispatched and then Initialized, and Disposed is dispatched when the
 * composable leaves composition.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.promotion.viewmodel.PromotionViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.view.compose.AnimatedLazyHDSFAButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.foundation.shadow.Shadow
import kr.co.valrazo.designsystem.foundation.shadow.shadow
import kr.co.valrazo.designsystem.foundation.spacing.HDSSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import direction.ShadowDirection
import shadowstyle.CardShape

/**
 * pagerState and onPageChanged are required; the list state and view model fall back to defaults
 * from the current composition and owner.
 */
@Composable
fun EventBenefitPromotionItem(
    lazyListScrollState: LazyListState = androidx.compose.foundation.lazy.rememberLazyListState(),
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
    eventBenefitPromotionViewModel: PromotionViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
) {
    // The LiveData-backed value is a nullable Boolean, and the effect below treats null the same
    // as false.
    val isLoading by eventBenefitPromotionViewModel.isLoadingLive.observeAsState()
    val promotionState by eventBenefitPromotionViewModel.promotionState.collectAsStateWithLifecycle()
    // The paging flow is collected again whenever promotionState emits a new pagingData.
    val promotions = promotionState.pagingData.collectAsLazyPagingItems()
    // remember has no keys, so this lambda keeps the view model from the first composition; a
    // click dispatches TabClicked and then TabSelected, in that order.
    val promotionClick: (String, Int, Int) -> Unit = remember {
        { tabName: String, promotionId: Int, index: Int ->
            eventBenefitPromotionViewModel.dispatch(
                PromotionViewModel.Event.TabClicked(
                    tabName,
                    promotionId,
                    index
                )
            )
            eventBenefitPromotionViewModel.dispatch(
                PromotionViewModel.Event.TabSelected(
                    promotionId
                )
            )
        }
    }
    // An impression dispatches only TabImpressed, with no selection.
    val promotionImpression: (String, Int, Int) -> Unit = remember {
        { tabName: String, promotionId: Int, index: Int ->
            eventBenefitPromotionViewModel.dispatch(
                PromotionViewModel.Event.TabImpressed(
                    tabName,
                    promotionId,
                    index
                )
            )
        }
    }
    // The empty state applies only while the refresh is loading or has failed and no items are
    // loaded. A Loading refresh with 0 items gives true; a NotLoading refresh with 0 items gives
    // false, so only the two spacers render.
    val isEmptyList = promotions.loadState.refresh.let {
        (it is LoadState.Error || it is LoadState.Loading) && promotions.itemCount == 0
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val composableScrollState = lazyListScrollState

        // derivedStateOf recomposes only when this Boolean flips, not on every scroll offset; the
        // shadow and the button both read it.
        val canScrollBackward by remember {
            derivedStateOf { composableScrollState.canScrollBackward }
        }

        // Spinner state survives recomposition and is shown or hidden only by the isLoading
        // effect.
        val loadingState = remember { LoadingSpinnerState() }
        // constraints.maxWidth is the box's maximum width in pixels, taken from
        // BoxWithConstraints.
        val pagerModifier = Modifier.detectHorizontalGestures(
            pagerState,
            constraints.maxWidth,
            onPageChanged
        )

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(pagerModifier),
            state = lazyListScrollState
        ) {

            // The leading spacer is present in both the list and the empty branch.
            item(content = EventBenefitPromotionComposables.spacerItemLambda)

            if (isEmptyList.not()) {
                // Indexing LazyPagingItems tells paging which items are being accessed, and that
                // is how later pages are requested as cards come into view.
                items(promotions.itemCount) { index ->
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .shadow(CardShape.CARD, 8.dp)
                            .background(Color.White, RoundedCornerShape(8.dp))
                            .clickable {
                                // The same fixed tab-name literal is passed for both clicks and
                                // impressions, along with the item's promotionId and list index.
                                promotionClick("할인증정", promotions[index]!!.promotionId, index)
                            }
                            .impression(promotions[index]!!) {
                                promotionImpression("할인증정", promotions[index]!!.promotionId, index)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Image and description get lambdas, so the item read happens inside those
                        // children.
                        PromotionImage(
                            imageUrl = { promotions[index]!!.imageUrl },
                        )
                        PromotionDescription(
                            categoryName = { promotions[index]!!.title },
                            endDate = { promotions[index]!!.endDate }

                        )
                    }
                    HDSSpacer(token = SpacingToken.SPACING_20)

                }
                // A trailing spacer follows the last card.
                item(content = EventBenefitPromotionComposables.spacerItemLambda)
            } else {
                // The empty-state item takes the place of every card.
                item(content = EventBenefitPromotionComposables.emptyStateItemLambda)
            }


        }

        // The shadow is drawn over the list only after it has scrolled off its first position.
        if (canScrollBackward)
            Shadow(ShadowDirection.TOP)

        AnimatedLazyHDSFAButton(
            isHDSFAButtonVisible = canScrollBackward,
            lazyListState = lazyListScrollState
        )


        // The spinner is placed last in the box, so it draws above the list and the button.
        LoadingSpinner(loadingState, Modifier.fillMaxSize())

        // The effect is keyed on isLoading and reruns on each change; null or false hides the
        // spinner.
        LaunchedEffect(key1 = isLoading) {
            if (isLoading == true)
                loadingState.show()
            else
                loadingState.hide()
        }
    }


    // The Unit key registers this once, so Disposed is sent only when the composable leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            eventBenefitPromotionViewModel.dispatch(PromotionViewModel.Event.Disposed)
        }
    }

    // Runs once per entry into composition.
    LaunchedEffect(key1 = Unit) {
        eventBenefitPromotionViewModel.dispatch(
            PromotionViewModel.Event.ScreenView(
                "promotion"
            )
        )
        eventBenefitPromotionViewModel.dispatch(PromotionViewModel.Event.Initialized)
    }
}
