/*
 * Shows a paged list of sample-goods groups as cards, driven by the view model's LiveData state.
 * The public SampleGoodsGroupingList observes the group state. On Empty it shows an empty-state
 * message, on Result it shows the paged list with a scroll-to-top button, and in any other state,
 * including the initial Loading, it shows nothing. Groups flow from state.data into a LazyColumn
 * of cards, and each card lists its goods as rows. Row impressions and clicks and taps on the top
 * button go back to viewModel.dispatchIntent as ViewIntent values, and the list and button share
 * one LazyListState.
 */
package kr.co.dralero.valrazo.sample.view.list

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import elevation.ShadowType
import image.ImageSize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.image.coil.FallbackAsyncImage
import kr.co.dralero.valrazo.presentation.image.coil.SimpleAsyncImage
import kr.co.valrazo.designsystem.extentions.noRippleClickable
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.sample.model.SampleGoods
import kr.co.dralero.valrazo.presentation.sample.model.SampleGroup
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel.GroupState
import kr.co.dralero.valrazo.sample.viewmodel.SampleGoodsRequestListViewModel.ViewIntent
import kr.co.valrazo.designsystem.component.badge.LabelBadge
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.TitleType
import kr.co.valrazo.designsystem.component.title.appendTitle
import kr.co.valrazo.designsystem.foundation.shadow.themedShadow
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStatePosition
import palette.TextColors
import palette.backgroundColor
import palette.borderColor
import palette.dividerColor
import kr.co.dralero.valrazo.R
import theme.DesignTypography
import theme.PlaceholderImage
import theme.textStyle

/**
 * Fills the whole screen and pins the two-line message to the top instead of centering it.
 */
@Composable
private fun SampleGoodsGroupingEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The arguments are passed by position, so their order must match EmptyState's parameter
        // order.
        EmptyState(
            stringResource(R.string.no_sample_goods_available_right_now),
            stringResource(R.string.explore_other_sample_categories),
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            EmptyStatePosition.Top,
        )
    }
}

/**
 * Draws one goods row: an 88dp thumbnail with an optional stamp overlay on the left and a text
 * column on the right. The caller's modifier carries the click and impression handling.
 */
@Composable
private fun SampleGoodsGroupingGoods(
    goods: SampleGoods,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(88.dp),
        ) {
            // The same placeholder painter is passed twice to FallbackAsyncImage below, so one
            // image covers both of the fallback slots it takes.
            val placeholder = painterResource(PlaceholderImage.resId())
            FallbackAsyncImage(
                goods.imageUrl,
                null,
                ImageSize.S,
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(4.dp)),
                placeholder,
                placeholder,
                contentScale = ContentScale.Crop,
            )
            // The stamp is drawn only when promotionStamp is non-null, and it is drawn after the
            // thumbnail, so it stacks on top of it in the Box.
            goods.promotionStamp?.let { stamp ->
                SimpleAsyncImage(
                    stamp.imageUrl,
                    null,
                    ImageSize.S,
                    Modifier
                        // 스탬프를 이미지 크기 기준 비율만큼 안쪽으로 배치
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            // The layout block gets the Box's constraints, while the content
                            // inside is sized by the later fillMaxSize(0.32f). In an 88dp box the
                            // stamp is about 28dp square and sits about 5dp in from the start and
                            // 6dp from the top, with pixel values cut down by toInt.
                            layout(placeable.width, placeable.height) {
                                // placeRelative mirrors the x offset in right-to-left layouts.
                                placeable.placeRelative(
                                    x = (constraints.maxWidth * 0.06).toInt(),
                                    y = (constraints.maxHeight * 0.07).toInt(),
                                )
                            }
                        }
                        .fillMaxSize(0.32f),
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // A blank brand name is skipped entirely, so spacedBy adds no empty gap above the
            // title.
            if (goods.brandName.isNotBlank()) {
                Text(
                    text = goods.brandName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyle(DesignTypography.label, colorResource(R.color.tertiary)),
                )
            }

            // The prefix gets the highlight color, and a single space follows only when the prefix
            // is not blank. With prefix "NEW" and name "Cream" the title is "NEW Cream" with "NEW"
            // highlighted. With an empty prefix it is just "Cream".
            val title = buildAnnotatedString {
                withStyle(style = SpanStyle(color = TextColors.highlight)) {
                    append(goods.prefix)
                }
                if (goods.prefix.isNotBlank()) append(" ")
                append(goods.name)
            }

            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle(DesignTypography.title, TextColors.primary),
            )

            // Like the brand line, the badge is left out when its text is blank.
            if (goods.badgeText.isNotBlank()) {
                LabelBadge(
                    shape = BadgeShape.RECTANGLE,
                    size = BadgeSize.M,
                    color = BadgeColor.LIGHT_MINT,
                    text = goods.badgeText,
                )
            }
        }
    }
}

/**
 * 체험단 신청 상품 그룹핑 리스트 Item 뷰
 */
@Composable
private fun SampleGoodsGroupingItem(
    sampleGroup: SampleGroup,
    modifier: Modifier = Modifier,
    dispatchViewIntent: (ViewIntent) -> Unit = {},
) {
    // Draws one group card. The shadow, background and border all use a 16dp corner radius, so
    // they follow the same rounded outline.
    Column(
        modifier = modifier
            .themedShadow(ShadowType.CARD, 16.dp)
            .background(backgroundColor, RoundedCornerShape(16.dp))
            .border(1.dp, borderColor, RoundedCornerShape(16.dp)),
    ) {
        // Joins the title and description. The newline is added only when something is already in
        // the builder (length > 0). A title "A" with description "B" gives "A\nB", a blank title
        // gives just "B", and both blank gives empty text.
        val title = buildAnnotatedString {
            if (sampleGroup.title.isNotBlank()) {
                appendTitle(sampleGroup.title)
            }
            if (sampleGroup.description.isNotBlank()) {
                if (length > 0) append("\n")
                append(sampleGroup.description)
            }
        }

        TitleComponent(
            title,
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            type = TitleType.Primary,
        )

        // The 16dp minimum height keeps some body space under the header even when the group has
        // no goods.
        Column(
            modifier = Modifier
                .heightIn(min = 16.dp)
                .padding(bottom = 4.dp),
        ) {
            // The index is the position inside this group, not across the whole list. A divider
            // comes before every row except the first.
            sampleGroup.goods.forEachIndexed { index, goods ->
                if (index > 0) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = dividerColor,
                        thickness = 1.dp,
                    )
                }
                // Impressions are keyed on the goods object. Both intents carry the in-group index
                // along with the goods.
                SampleGoodsGroupingGoods(
                    goods = goods,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .impression(key = goods, onImpression = {
                            dispatchViewIntent(ViewIntent.GoodsImpression(index, goods))
                        })
                        .noRippleClickable {
                            // The click is handled by noRippleClickable, so tapping a row shows no
                            // ripple.
                            dispatchViewIntent(ViewIntent.GoodsClick(index, goods))
                        },
                )
            }
        }
    }
}

/**
 * A private overload of the public name, told apart by its parameter types. It turns the paging
 * flow into lazy items and draws each group as a card.
 */
@Composable
private fun SampleGoodsGroupingList(
    pagingData: Flow<PagingData<SampleGroup>>,
    scrollState: LazyListState,
    dispatchViewIntent: (ViewIntent) -> Unit = {},
) {
    // Reading list[index] below also tells Paging which position was accessed, and Paging uses
    // that to load pages around it.
    val list = pagingData.collectAsLazyPagingItems()

    // The interop connection lets this list take part in nested scrolling with a View-based
    // scrolling parent.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = scrollState,
        contentPadding = PaddingValues(20.dp, 20.dp, 20.dp, 48.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Null entries, which are not loaded yet, draw nothing. No keys are given, so items are
        // tracked by position.
        items(list.itemCount) { index ->
            list[index]?.let {
                SampleGoodsGroupingItem(
                    sampleGroup = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    dispatchViewIntent = dispatchViewIntent,
                )
            }
        }
    }
}

/**
 * Public entry point. It picks the screen from the view model's group state.
 */
@Composable
fun SampleGoodsGroupingList(
    viewModel: SampleGoodsRequestListViewModel = hiltViewModel()
) {
    // Until the LiveData emits, the state reads as Loading, which falls to the else branch and
    // shows nothing.
    val groupState by viewModel.state.observeAsState(GroupState.Loading)
    when (groupState) {
        is GroupState.Result -> {
            // The explicit cast is needed because a delegated property cannot be smart-cast after
            // the is check.
            SampleGoodsGroupingView(
                viewModel = viewModel,
                state = groupState as GroupState.Result,
            )
        }

        is GroupState.Empty -> SampleGoodsGroupingEmpty()

        else -> Unit
    }
}

/**
 * Stacks the scroll-top button over the list. The LazyListState is remembered here so both of them
 * read the same scroll position.
 */
@Composable
private fun SampleGoodsGroupingView(
    viewModel: SampleGoodsRequestListViewModel,
    state: GroupState.Result
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        val scrollState = rememberLazyListState()

        SampleGoodsGroupingList(
            pagingData = state.data,
            scrollState = scrollState,
            dispatchViewIntent = viewModel::dispatchIntent,
        )

        // The button is aligned to the bottom end of the Box, over the list.
        ScrollTopButton(
            viewModel,
            scrollState,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomEnd),
        )
    }
}

/**
 * A scroll-to-top button. Its visibility and vertical lift come from the view model's offsets and
 * the list's scroll state.
 */
@Composable
private fun ScrollTopButton(
    viewModel: SampleGoodsRequestListViewModel,
    scrollState: LazyListState,
    modifier: Modifier
) {
    // The defaults 0 and 0 to 0 apply until the LiveData values emit.
    val mainOffset by viewModel.mainOffset.observeAsState(0)
    val sampleOffsets by viewModel.sampleOffsets.observeAsState(0 to 0)

    // 오프셋 조건을 만족하거나 위로 스크롤할 수 있을 때 노출
    val isVisible =
        sampleOffsets.first > 0 && sampleOffsets.second < sampleOffsets.first || scrollState.canScrollBackward

    // 상단 이동 버튼
    AnimatedVisibility(
        isVisible,
        modifier = modifier.offset {
            // IntOffset is in pixels, and a negative y moves the button up. A mainOffset of 30 and
            // a second of 40 lifts it 70px.
            IntOffset(0, -(mainOffset + sampleOffsets.second))
        },
    ) {
        // The scope belongs to the AnimatedVisibility content, so it exists only while the button
        // is composed.
        val coroutineScope = rememberCoroutineScope()

        Image(
            painter = painterResource(R.drawable.btn_top),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 15.dp, bottom = 10.dp)
                .wrapContentSize()
                .noRippleClickable {
                    // scrollToItem is a suspend call that jumps without animating, so it is
                    // started in a coroutine.
                    coroutineScope.launch {
                        scrollState.scrollToItem(0)
                    }
                    // The intent is sent right away, without waiting for the launched scroll to
                    // finish.
                    viewModel.dispatchIntent(ViewIntent.ScrollTopClick)
                },
        )
    }
}
