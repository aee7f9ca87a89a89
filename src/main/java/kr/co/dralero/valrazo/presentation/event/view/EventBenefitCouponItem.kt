/*
 * Renders the coupon tab of an event screen. It shows a banner above a WebView that is passed in,
 * with a loading spinner drawn on top, all fed by three state flows from
 * EventBenefitCouponViewModel. Clicks, impressions and start-up actions go back to the view model
 * as intents through processIntent. The whole column forwards horizontal drags to
 * detectHorizontalGestures so the surrounding pager can change pages. Children receive lambdas
 * instead of values, so each flow's value is read only where the lambda is invoked.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitCouponViewModel
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import dividerstyle.DividerOrientation
import dividerstyle.DividerThickness
import imaging.ImageScale
import theme.PlaceholderImage

@Composable
fun EventBenefitCouponItem(eventBenefitCouponViewModel: EventBenefitCouponViewModel = hiltViewModel(), pagerState: PagerState, onPageChanged: (Int) -> Unit, webView: WebView) {
    val couponBanner by eventBenefitCouponViewModel.bannerStateFlow.collectAsStateWithLifecycle()
    val couponWeb by eventBenefitCouponViewModel.webStateFlow.collectAsStateWithLifecycle()
    val loadingState by eventBenefitCouponViewModel.loadingStateFlow.collectAsStateWithLifecycle()

    // Sends ClickCoupon before OpenDeepLink, so the click is logged before navigation is
    // requested. It is remembered without keys, so one lambda instance survives recompositions,
    // and it keeps the view model captured on first composition.
    val couponBannerClick = remember<(String, String, Int) -> Unit> {
        { deepLink, tabName, bannerItemId ->
            eventBenefitCouponViewModel.processIntent(EventBenefitCouponViewModel.EventIntent.ClickCoupon(tabName = tabName, id = bannerItemId))
            eventBenefitCouponViewModel.processIntent(EventBenefitCouponViewModel.EventIntent.OpenDeepLink(deepLink = deepLink))
        }
    }
    // Remembered like the click handler, so CouponBanner always receives the same impression
    // callback instance.
    val couponBannerImpression = remember<(String, Int) -> Unit> {
        { tabName, bannerItemId ->
            eventBenefitCouponViewModel.processIntent(EventBenefitCouponViewModel.EventIntent.ImpressionCoupon(tabName = tabName, id = bannerItemId))
        }
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // This width is in pixels and is the page width the gesture modifier works with.
        val pageWidth = constraints.maxWidth
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    Modifier.detectHorizontalGestures(
                        pagerState = pagerState,
                        width = pageWidth,
                        onPageChanged = onPageChanged
                    )
                )
        ) {
            // The loading spinner is drawn on top of the banner and the web content.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Click and impression intents from the banner carry the tab name "쿠폰", while
                    // the start-up Braze impression below uses "coupon".
                    CouponBanner(
                        couponBannerClick = couponBannerClick,
                        couponBannerImpression = couponBannerImpression,
                        tabName = "쿠폰",
                        couponBannerId = { couponBanner.id },
                        couponBannerDeepLink = { couponBanner.deepLink },
                        couponBannerImageUrl = { couponBanner.imageUrl })

                    CommonWebView(
                        webView = webView,
                        modifier = Modifier.fillMaxSize(),
                        webUrl = { couponWeb.url
                    })
                }
                CommonLoading(isLoading = { loadingState.isLoading })
            }
        }
    }

    // Keyed on Unit, so this runs once each time the item enters composition. The intents go out
    // in a fixed order: the Braze impression first, then Refresh, then Init.
    LaunchedEffect(Unit) {
        eventBenefitCouponViewModel.processIntent(EventBenefitCouponViewModel.EventIntent.ImpressionCouponBraze(tabName = "coupon"))
        eventBenefitCouponViewModel.processIntent(EventBenefitCouponViewModel.EventIntent.Refresh)
        eventBenefitCouponViewModel.processIntent(EventBenefitCouponViewModel.EventIntent.Init)
    }
}

/**
 * Draws nothing when the id is null or -1. Otherwise the whole column is the tap target, including
 * the spacers and divider, not just the image. The ?: 0 fallbacks turn the nullable id into the
 * Int that the callbacks take.
 */
@Composable
private fun CouponBanner(
    couponBannerClick: (String, String, Int) -> Unit,
    couponBannerImpression: (String, Int) -> Unit,
    tabName: String,
    couponBannerId: () -> Int?,
    couponBannerDeepLink: () -> String,
    couponBannerImageUrl: () -> String
) {
    // A banner id of -1 means there is no banner to show.
    if (couponBannerId() != null && couponBannerId() != -1) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .impression (
                    key = couponBannerId() ?: 0,
                    onImpression = { couponBannerImpression(tabName, couponBannerId() ?: 0) }
                )
                .clickable { couponBannerClick(couponBannerDeepLink(), tabName, couponBannerId() ?: 0) }
        ) {
            Spacer(modifier = Modifier.size(20.dp))
            // The image fills the width at a fixed 67dp height and is cropped to fit. Padding
            // comes before clip, so the rounded corners follow the inset image and not the full
            // row. The same placeholder painter is passed for both fallback slots.
            ValraZoAsyncImageWithFallback(
                couponBannerImageUrl(),
                null,
                ImageScale.ORIGINAL,
                Modifier
                    .fillMaxWidth()
                    .height(67.dp)
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(8.dp)),
                painterResource(PlaceholderImage.resId()),
                painterResource(PlaceholderImage.resId()),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.size(20.dp))
            Divider(thickness = DividerThickness.THICK, dividerOrientation = DividerOrientation.HORIZONTAL)
        }
    }
}

/**
 * The factory returns the caller's WebView instead of building one, so the same instance and its
 * loaded page are reused. Because webUrl() is read inside update, a new URL from the view model
 * runs update again and loads it. An empty URL leaves the current page as it is.
 */
@Composable
fun CommonWebView(webView: WebView, modifier: Modifier = Modifier, webUrl: () -> String) {
    AndroidView(
        modifier = modifier,
        factory = { webView },
        update = { if (webUrl().isNotEmpty()) it.loadUrl(webUrl()) }
    )
}

/**
 * The spinner state is remembered, so show and hide act on one instance. The effect is keyed on
 * the current boolean, so it runs on first composition and again only when loading flips between
 * true and false.
 */
@Composable
fun CommonLoading(isLoading: () -> Boolean) {
    val state = remember { LoadingSpinnerState() }
    LoadingSpinner(state)

    LaunchedEffect(isLoading()) {
        if (isLoading())
            state.show()
        else
            state.hide()
    }
}
