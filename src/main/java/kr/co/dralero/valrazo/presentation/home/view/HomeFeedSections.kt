package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.entity.ShortcutEntity
import banner.Banner
import kotlinx.coroutines.delay
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.valrazo.designsystem.component.title.TitleComponent

/** Shortcuts one screen shows before the bar scrolls. */
private val SHORTCUT_WIDTH = 64.dp

/**
 * The home feed's rolling banner: one page per banner, rolling every remote-config interval while
 * the feed is resumed, with "page / count" over it. Nothing while there are no banners.
 */
@Composable
fun HomeMidBanner(
    modifier: Modifier,
    vm: HomeViewModel,
    onBannerClick: (Banner, Int, Int) -> Unit,
    onBannerImpression: (Banner, Int, Int) -> Unit,
    onBannerSwipe: (Int, Int) -> Unit,
) {
    val banners by vm.banners.collectAsStateWithLifecycle()
    val resumed by vm.isResumed.collectAsStateWithLifecycle()
    if (banners.isEmpty()) return
    val pagerState = rememberPagerState { banners.size }
    LaunchedEffect(banners, resumed) {
        val interval = RemoteConfigManager.getAdBandMainRollingBannerInterval().toLong().times(1000).coerceAtLeast(1000)
        while (resumed && banners.size > 1) {
            delay(interval)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % banners.size)
        }
    }
    LaunchedEffect(pagerState, banners) {
        var last = pagerState.currentPage
        snapshotFlow { pagerState.currentPage }.collect { page ->
            banners.getOrNull(page)?.let { onBannerImpression(it, page, banners.size) }
            if (page != last) onBannerSwipe(last, page)
            last = page
        }
    }
    Box(
        modifier = modifier
            .aspectRatio(2.3225806f)
            .onGloballyPositioned { vm.composeBounds["layout_rolling_banner"] = it }
    ) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val banner = banners[page]
            ValraZoAsyncImage(
                banner.imageUrl,
                banner.title,
                Modifier
                    .fillMaxSize()
                    .clickable { onBannerClick(banner, page, banners.size) },
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = "${pagerState.currentPage + 1} / ${banners.size}",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(12.dp)
        )
    }
}

/** The home feed's shortcut bar: image and one-line title per shortcut, scrolling sideways. */
@Composable
fun HomeShortcutBar(
    shortcuts: List<ShortcutEntity>,
    showRightMargin: Boolean,
    onShortcutClick: (ShortcutEntity, Int) -> Unit,
    onRightMarginImpression: () -> Unit,
) {
    LaunchedEffect(showRightMargin) {
        if (showRightMargin) onRightMarginImpression()
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        contentPadding = PaddingValues(start = 16.dp, end = if (showRightMargin) 32.dp else 16.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        itemsIndexed(shortcuts) { index, shortcut ->
            Column(
                modifier = Modifier
                    .width(SHORTCUT_WIDTH)
                    .clickable { onShortcutClick(shortcut, index) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ValraZoAsyncImage(
                    shortcut.imageUrl,
                    null,
                    Modifier
                        .padding(4.dp)
                        .size(56.dp)
                        .clip(RoundedCornerShape(8.dp))
                )
                Text(
                    text = shortcut.title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        item { Spacer(Modifier.width(0.dp)) }
    }
}

/** The title of the feed's shopping section; its arrow opens the shopping tab. */
@Composable
fun ShoppingSectionTitle(title: String, onClick: () -> Unit) {
    SectionTitle(title, onClick)
}

/** The title of the feed's ValraZo+ section; its arrow opens the ValraZo+ list. */
@Composable
fun BeautyOnSectionTitle(title: String, onClick: () -> Unit) {
    SectionTitle(title, onClick)
}

@Composable
private fun SectionTitle(title: String, onClick: () -> Unit) {
    TitleComponent(
        title = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        rightIcon = kr.co.dralero.valrazo.R.drawable.ic_arrow_right,
        onClick = onClick,
        onRightIconClick = onClick,
    )
}
