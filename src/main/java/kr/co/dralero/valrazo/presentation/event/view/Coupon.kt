/*
 * Renders an event screen's coupon section as a horizontal strip of cards and turns taps on it
 * into view intents. Coupon reads the coupon list through a lambda and draws nothing when it is
 * empty. Otherwise it lays out one CouponItem per coupon and then a CouponTotalButton card. The
 * three remember-based factories at the end build the callbacks Coupon expects, and each forwards
 * one or two EventViewModelContract effects to the given dispatchViewIntent. A coupon counts as
 * downloadable when its issueId is null, and that rule sets both each card's button and the flag
 * sent with the see-all tap.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import benefit.BenefitCouponEntity
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonType
import icon.IconPainterSource
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.LazyRowFadingRight
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.button.HDSSolidButton
import kr.co.valrazo.designsystem.component.title.SectionTitle
import kr.co.valrazo.designsystem.foundation.shadow.shadow
import kr.co.valrazo.designsystem.foundation.spacing.Spacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.itemSpacing
import mvi.BaseViewIntent
import kr.co.dralero.valrazo.R
import shadowstyle.CardShape
import typography.TypographyTokens
import typography.textStyleOf

/**
 * The coupons lambda is invoked several times: for the emptiness check, for impression, for the
 * items and again inside the see-all click. The click reads the list at tap time, not at
 * composition time, so the lambda should return the current list whenever it is called.
 */
@Composable
fun Coupon(
    coupons: () -> List<BenefitCouponEntity>,
    couponDownloadClick: (String, Int, Int) -> Unit,
    couponTotalButtonClick: (couponDownloadAble: Boolean) -> Unit,
    couponAreaImpression: () -> Unit,
) {
    // With an empty list the title, spacers and row are all skipped, so impression is never
    // attached and couponAreaImpression is not reported.
    if (coupons().isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .impression(coupons(), onImpression = { couponAreaImpression() })
        ) {
            Spacer(spacingToken = SpacingToken.SPACING_16)
            SectionTitle(
                title = stringResource(id = R.string.planningsummarybadge_coupon)
            )
            Spacer(spacingToken = SpacingToken.SPACING_16)
            Row {
                // The state is remembered inside Row, so it survives recomposition. The same
                // instance goes to both LazyRow and LazyRowFadingRight.
                val listState = rememberLazyListState()
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .LazyRowFadingRight(listState),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
                    userScrollEnabled = false,
                ) {
                    // Items are keyed by coupon id, and LazyRow requires keys to be unique, so two
                    // coupons with the same id would fail. The index is the coupon's position in
                    // the list and is reported back with download taps.
                    itemsIndexed(coupons(), key = { _, couponEntity -> couponEntity.id }) { index, item ->
                        CouponItem(
                            benefitEmphasize = item.benefitEmphasize,
                            name = item.name,
                            usableMainCondition = item.usableMainCondition,
                            enableCouponDown = item.issueId == null,
                            id = item.id,
                            couponDownloadClick = couponDownloadClick,
                            index = index,
                            tabName = "\uc804\uccb4",
                        )
                    }
                    // The see-all card always comes after the coupons, so the row holds
                    // coupons.size + 1 items.
                    item {
                        CouponTotalButton(
                            couponTotalButtonClick = {
                                couponTotalButtonClick(
                                    coupons().any {
                                        // For example, issueIds [5, null, 7] send true because one
                                        // coupon can still be downloaded, while [5, 7] send false.
                                        it.issueId == null
                                    }
                                )
                            },
                        )
                    }
                }
            }
            Spacer(spacingToken = SpacingToken.SPACING_32)
        }
    }
}

@Composable
private fun CouponItem(
    benefitEmphasize: String,
    name: String,
    usableMainCondition: String,
    enableCouponDown: Boolean,
    id: Int,
    couponDownloadClick: (String, Int, Int) -> Unit,
    index: Int = 0,
    tabName: String = "",
) {
    // Each card is fixed at 180 by 220 dp. SpaceBetween keeps the benefit text at the top and
    // pushes the name, condition and button block to the bottom.
    Column(
        modifier = Modifier
            .width(180.dp)
            .height(220.dp)
            .shadow(
                plane = CardShape.CARD,
                elevation = 8.dp
            )
            .background(ColorPalette.white, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Text(
                text = benefitEmphasize,
                style = textStyleOf(TypographyTokens.titleMedium, ColorRoles.textHighlight),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Column {
            Text(
                text = name,
                style = textStyleOf(TypographyTokens.body, ColorRoles.contentPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The condition line and its 4 dp spacer appear only when the text is non-empty, so
            // cards without a condition have a shorter lower block.
            if (usableMainCondition.isNotEmpty()) {
                Spacer(spacingToken = SpacingToken.SPACING_4)
                Text(
                    text = usableMainCondition,
                    style = textStyleOf(TypographyTokens.caption, ColorRoles.subText),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(spacingToken = SpacingToken.SPACING_16)
            // A coupon with a non-null issueId shows the download-complete label with a Disabled
            // state. The onClick arguments (tabName, id, index) match the parameter order of the
            // lambda built by CouponDownloadClick.
            HDSSolidButton(
                modifier = Modifier.fillMaxWidth(),
                priority = ButtonType.Primary,
                size = ButtonSize.S,
                text = if (enableCouponDown) stringResource(id = R.string.coupon_download)
                else stringResource(id = R.string.coupon_download_complete),
                state = if (enableCouponDown) {
                    ButtonState.Enabled
                } else {
                    ButtonState.Disabled
                },
                onClick = { couponDownloadClick(tabName, id, index) }
            )
        }
    }
}

@Composable
private fun CouponTotalButton(
    couponTotalButtonClick: () -> Unit,
) {
    // The see-all card is 188 dp wide, 8 dp wider than a coupon card. It has a border instead of a
    // shadow, and the whole card is the click target.
    Column(
        modifier = Modifier
            .width(188.dp)
            .height(220.dp)
            .background(ColorPalette.white, RoundedCornerShape(8.dp))
            .border(1.dp, BorderColors.container, RoundedCornerShape(8.dp))
            .clickable {
                couponTotalButtonClick()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .border(1.dp, BorderColors.container, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = IconPainterSource.IconResource.ArrowRight.iconRes),
                contentDescription = null
            )
        }
        Spacer(spacingToken = SpacingToken.SPACING_10)
        Text(
            text = stringResource(id = R.string.see_total),
            style = textStyleOf(TypographyTokens.bodyMedium, ColorRoles.contentPrimary),
        )
    }
}

/**
 * remember has no keys, so the lambda and the dispatchViewIntent it captures are kept for the life
 * of this call site, which gives Coupon a stable callback.
 */
@Composable
fun CouponDownloadClick(dispatchViewIntent: (BaseViewIntent) -> Unit): (String, Int, Int) -> Unit {
    return remember {
        { tabName: String, couponId: Int, index: Int ->
            dispatchViewIntent(
                EventViewModelContract.Effect.ClickCouponDownload(
                    tabName = tabName,
                    index = index,
                    id = couponId
                )
            )
            // The click-tracking effect is dispatched first, then the download request for the
            // same coupon id.
            dispatchViewIntent(EventViewModelContract.Effect.DownloadCoupon(couponId))
        }
    }
}

@Composable
fun CouponTotalButtonClick(dispatchViewIntent: (BaseViewIntent) -> Unit): (alreadyCouponCheck: Boolean) -> Unit {
    return remember {
        { alreadyCouponCheck: Boolean ->
            dispatchViewIntent(EventViewModelContract.Effect.ClickCouponTab)
            // ClickCouponTab is dispatched first, then GoToCouponTab carrying the flag Coupon
            // computed from issueId at tap time.
            dispatchViewIntent(EventViewModelContract.Effect.GoToCouponTab(alreadyCouponCheck))
        }
    }
}

@Composable
fun CouponAreaImpression(dispatchViewIntent: (BaseViewIntent) -> Unit): () -> Unit {
    return remember {
        {
            // ImpressionCoupon carries no data, so repeated impressions cannot be told apart by
            // coupon.
            dispatchViewIntent(EventViewModelContract.Effect.ImpressionCoupon)
        }
    }
}
