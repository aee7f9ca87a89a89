/*
 * Shows each list of shopping banners as one RecyclerView row that hosts a Compose auto-scrolling,
 * endless pager with a page-number indicator. The adapter creates a ComposeView per holder, and
 * binding sets its content from the list plus the adapter's callbacks, interval and duration.
 * Auto-scroll is a shared snapshot state that the adapter owns, so toggling it recomposes every
 * bound row. Each page reports impressions only while the lifecycle is resumed and reports clicks
 * with its index. The diff callback compares whole banner lists.
 */
package kr.co.dralero.valrazo.presentation.shopping.adapter

import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import image.ImageSize
import shopping.ShoppingBanner as Banner
import theme.PlaceholderImage
import kotlinx.coroutines.flow.MutableStateFlow
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.view.compose.pager.InfiniteHorizontalPager
import kr.co.dralero.valrazo.presentation.view.compose.pager.rememberInfinitePagerState
import kr.co.valrazo.designsystem.component.paging_number_indicator.PagingNumberIndicator

/**
 * Each adapter item is a whole List of banners rather than a single banner, so one row holds the
 * entire carousel. The callbacks are passed unchanged into every bound holder.
 */
class ShoppingHomeBannerAdapter(
    private val bannerInterval: Long,
    private val bannerDuration: Long,
    private val bannerLayoutPositions: (String?, LayoutCoordinates?) -> Unit,
    private val bannerImpression: ((pos: Int, item: Banner) -> Unit)?,
    private val bannerClick: ((pos: Int, item: Banner) -> Unit)?,
) : ListAdapter<List<Banner>, ShoppingHomeBannerAdapter.BannerViewHolder>(BannerDiffCallback()) {

    private val autoScrollFlow = MutableStateFlow(true)
    /**
     * Read inside composition through the autoScroll lambda, so writing it recomposes the pagers
     * to start or stop scrolling.
     */
    private val autoScrollState = mutableStateOf(true)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            ComposeView(parent.context).apply {
                // The height is wrap-content because the Compose Box derives it from the width; at
                // 1080 px wide the row becomes 1080 / 1.6875 = 640 px tall.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

    /**
     * The layout callback is wrapped so that every bound row reports its coordinates under the
     * same fixed key.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(
            banners = getItem(position),
            bannerClick = bannerClick,
            bannerImpression = bannerImpression,
            bannerLayoutPositions = {
                bannerLayoutPositions(
                    "nested_scroll_rolling_banner",
                    it
                )
            },
            bannerInterval = bannerInterval,
            bannerDuration = bannerDuration,
            autoScroll = { autoScrollState.value },
        )
    }

    /**
     * Both holders of the flag are written together; only autoScrollState is read by the code
     * here.
     */
    fun setAutoScrollEnabled(enable: Boolean) {
        autoScrollFlow.value = enable
        autoScrollState.value = enable
    }

    class BannerViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        init {
            // Keeps the composition alive when RecyclerView detaches and reattaches the view, and
            // disposes it only when the lifecycle of the view tree is destroyed.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        @OptIn(ExperimentalFoundationApi::class)
        fun bind(
            banners: List<Banner>,
            bannerImpression: ((pos: Int, item: Banner) -> Unit)?,
            bannerClick: ((pos: Int, item: Banner) -> Unit)?,
            bannerLayoutPositions: (LayoutCoordinates) -> Unit,
            bannerInterval: Long,
            bannerDuration: Long,
            autoScroll: () -> Boolean,
        ) {
            // Calling setContent on each bind replaces the previous composition content, so a
            // recycled holder shows the newly bound list.
            composeView.setContent {
                BannerContent(
                    banners = banners,
                    bannerClick = bannerClick,
                    bannerImpression = bannerImpression,
                    bannerLayoutPositions = bannerLayoutPositions,
                    bannerInterval = bannerInterval,
                    bannerDuration = bannerDuration,
                    autoScroll = autoScroll,
                )
            }
        }

        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        private fun BannerContent(
            banners: List<Banner>,
            bannerClick: ((pos: Int, item: Banner) -> Unit)?,
            bannerImpression: ((pos: Int, item: Banner) -> Unit)?,
            bannerLayoutPositions: (LayoutCoordinates) -> Unit,
            bannerInterval: Long,
            bannerDuration: Long,
            autoScroll: () -> Boolean
        ) {
            // The fixed aspect ratio sizes the banner area from its width, and
            // onGloballyPositioned reports the new coordinates after every layout pass.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.6875f)
                    .onGloballyPositioned {
                        bannerLayoutPositions(it)
                    },
            ) {
                val lifecycleOwner = LocalLifecycleOwner.current
                // The page count is read through a lambda, so the pager sees the size of the list
                // captured in this composition.
                val pagerState = rememberInfinitePagerState(
                    pageCount = { banners.size }
                )
                // Calling autoScroll() here reads the adapter's snapshot state during composition,
                // which is what makes a later setAutoScrollEnabled call recompose this pager.
                InfiniteHorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    autoScroll = autoScroll(),
                    duration = bannerDuration,
                    interval = bannerInterval
                ) { page ->
                    BannerPage(
                        banner = banners[page],
                        index = page,
                        lifecycleOwner = lifecycleOwner,
                        bannerClick = bannerClick,
                        bannerImpression = bannerImpression
                    )
                }
                // The pager pages endlessly, so the shown position is wrapped to the banner count (1-based).
                val currentPage = pagerState.realPageCount
                    .takeIf { it > 0 }
                    ?.let { pagerState.currentPage % it }
                    ?: 0
                // The takeIf guard above avoids a modulo by zero when realPageCount is 0. With 3
                // real pages and currentPage 7, 7 % 3 = 1, so the indicator shows 2 of 3.
                PagingNumberIndicator(
                    currentPage + 1,
                    pagerState.realPageCount,
                    Modifier.padding(start = 16.dp, top = 12.dp)
                )
            }
        }

        @Composable
        private fun BannerPage(
            banner: Banner,
            index: Int,
            lifecycleOwner: LifecycleOwner,
            bannerClick: ((pos: Int, item: Banner) -> Unit)?,
            bannerImpression: ((pos: Int, item: Banner) -> Unit)?
        ) {
            // An impression is forwarded only when the host lifecycle is RESUMED at the moment the
            // modifier fires. Otherwise it is dropped rather than deferred.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .impression(
                        banner,
                        onImpression = {
                            val lifecycleState = lifecycleOwner.lifecycle.currentState
                            if (lifecycleState == Lifecycle.State.RESUMED) {
                                bannerImpression?.invoke(index, banner)
                            }
                        }
                    )
                    .clickable {
                        // Both callbacks are optional, so a null callback makes clicks and
                        // impressions no-ops.
                        bannerClick?.invoke(index, banner)
                    }
            ) {
                // Placeholder shown underneath the banner image
                Image(
                    painter = painterResource(PlaceholderImage.resId()),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Inside
                )
                // Drawn after the placeholder, so the cropped remote image covers it once loaded,
                // and the placeholder shows through until then.
                ValraZoAsyncImage(
                    model = banner.imageUrl,
                    contentDescription = null,
                    imageSize = ImageSize.ORIGINAL,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    companion object

    /**
     * Because every item is a whole list, identity and content are judged list-to-list rather than
     * banner-to-banner.
     */
    private class BannerDiffCallback : DiffUtil.ItemCallback<List<Banner>>() {
        override fun areItemsTheSame(oldItem: List<Banner>, newItem: List<Banner>): Boolean {
            // Any two lists of equal size count as the same item, so changing a banner's data
            // rebinds the existing row instead of removing it and inserting a new one.
            return hasSameSize(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: List<Banner>, newItem: List<Banner>): Boolean {
            // DiffUtil calls this only after areItemsTheSame returns true, so both lists have the
            // same size here.
            return areBannerListsEqual(oldItem, newItem)
        }

        private fun areBannerListsEqual(oldItem: List<Banner>, newItem: List<Banner>): Boolean {
            // Compares banners pairwise by index using their equals. Two empty lists are equal,
            // because all on an empty result returns true.
            return oldItem.mapIndexed { index, banner -> banner == newItem[index] }.all { it }
        }

        private fun hasSameSize(oldItem: List<Banner>, newItem: List<Banner>): Boolean {
            return oldItem.size == newItem.size
        }
    }
}
