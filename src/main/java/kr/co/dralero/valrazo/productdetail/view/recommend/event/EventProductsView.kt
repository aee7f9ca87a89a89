/*
 * Shows a section of event banners on a product detail screen. It has a header inflated from a
 * binding, with a title and a more button, above a horizontally scrolling Compose row of event
 * images. setData stores the list in a field for ad-key assignment and served-impression logging,
 * and pushes it into a state flow that the row collects. Clicks and impressions on a banner feed
 * EventTracker logs and open the event screen. Ad clicks and viewable impressions go through
 * ExpandableStateHolder, whose Boolean results decide whether they are logged.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.event

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import benefitui.BenefitTabName
import databinding.EventProductsBinding
import image.ImageScale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.event.view.EventContentActivity
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.onImpression
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.view.ViewSize
import kr.co.dralero.valrazo.productdetail.viewmodel.EventProductsViewModel as EventSectionViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ExpandableStateHolder
import ad.event.dto.EventItemWrapper
import theme.PlaceholderImage as ImagePlaceholder
import kr.co.dralero.valrazo.R

class EventProductsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object

    /**
     * Plain copy of the current list, read by refreshEvents. The Compose row reads eventsFlow
     * instead.
     */
    private var events: List<EventItemWrapper> = emptyList()
    private val eventsFlow = MutableStateFlow<List<EventItemWrapper>>(emptyList())

    /**
     * Inflated with attachToParent false, so the root is added by hand in init. Because it is
     * added before composeView, the header sits above the row in this vertical layout.
     */
    private val binding = EventProductsBinding.inflate(LayoutInflater.from(context), this, false)
    private val composeView = ComposeView(context)

    private val stateHolder = ExpandableStateHolder()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)

        with(binding) {
            setSize(ViewSize.Medium)
            setIcon(ContextCompat.getDrawable(context, R.drawable.ic_arrow_right))
            setOnMoreClickListener { onMoreClick() }
            // The remote title's <b> and </b> tags are swapped for <hh-primary> tags before being
            // passed to setTitle.
            setTitle(
                RemoteConfigManager.getString("product_information_title_event")
                    .replace("<b>", "<hh-primary>").replace("</b>", "</hh-primary>")
            )

            addView(root)
        }

        composeView.setContent {
            // Collection follows the view's lifecycle, so the row recomposes whenever setData
            // pushes a new list while the screen is active.
            val items by eventsFlow.collectAsStateWithLifecycle(emptyList())

            LazyRow(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // The index is the item's position in the full list. The served-impression logs in
                // trackAdServed use the same index, so served, viewable and click logs for one ad
                // report the same position.
                itemsIndexed(items) { index, item ->
                    ValraZoAsyncImageWithFallback(
                        model = item.event?.imageUrl,
                        contentDescription = null,
                        imageScale = ImageScale.L,
                        modifier = Modifier
                            .size(258.dp, 129.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .clickable {
                                trackEventView(item, index)
                                notifyProductInformation(item)
                                // Must run before openEventContent, because its result is passed
                                // on as isAdTrackable. A banner without adInfo always yields false
                                // here.
                                val isAdTrackable = trackAdClick(item, index)
                                openEventContent(item, isAdTrackable)
                            }
                            // Runs once the item is shown in the row
                            .onImpression(item) {
                                // Event impressions are logged on every callback. Ad viewable
                                // impressions are filtered in trackAdViewable by
                                // stateHolder.selectItem.
                                trackEventImpression(index, item)
                                trackAdViewable(item, index)
                            },
                        imageFallbackModel = painterResource(ImagePlaceholder.resId()),
                        imageContentScale = ContentScale.Crop,
                    )
                }
            }
        }

        addView(composeView)

        // Runs the same path as a real update. With an empty list, no ad logs are sent, and
        // visibility comes from EventSectionViewModel.hasVisibleEvents on that empty list.
        setData(emptyList())
    }

    /**
     * Set from outside. notifyProductInformation checks isInitialized, so a click before it is
     * assigned skips the callback instead of throwing.
     */
    lateinit var sendValraZoEventViewEvent: ((Int, String) -> Unit)

    private fun onMoreClick() {
        trackMoreButtonClick()
        openMainEventTab()
    }

    private fun trackMoreButtonClick() {
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "event_name_hint" to "event_list_view",
                "ui_name" to "benefit_free_trial_more_btn"
            )
        )
    }

    /**
     * Returns true only when the item carries adInfo and stateHolder.expandItem(adId) returns
     * true. Only in that case is the ad click logged. For a non-ad item, or when expandItem
     * returns false, it returns false and nothing is logged.
     */
    private fun trackAdClick(item: EventItemWrapper, index: Int) =
        item.adInfo?.let { ad ->
            if (stateHolder.expandItem(ad.adId)) {
                EventTracker.logTypedEvent(
                    context,
                    LogEvent.LogEventType.EVENT_AD_CLICK,
                    bundleOf(
                        "item_id" to ad.adId,
                        "creative_id" to ad.creativeId,
                        "index" to index,
                        "tracking_id" to stateHolder.getItemKey(ad.adId),
                    )
                )

                true
            } else {
                false
            }
        } ?: false

    /**
     * Logs one served impression per ad item in the list, each time setData is called. Items
     * without adInfo are skipped, but their positions still count toward later indexes.
     */
    private fun trackAdServed(items: List<EventItemWrapper>) {
        items.mapIndexed { index, item ->
            item.adInfo?.let { ad ->
                EventTracker.logTypedEvent(
                    context,
                    LogEvent.LogEventType.EVENT_AD_SERVED_IMPRESSION,
                    bundleOf(
                        "item_id" to ad.adId,
                        "creative_id" to ad.creativeId,
                        "index" to index,
                        "tracking_id" to stateHolder.getItemKey(ad.adId)
                    )
                )
            }
        }
    }

    /**
     * The viewable log is sent only when stateHolder.selectItem(adId) returns true, so repeated
     * impression callbacks for one ad can log at most what that holder allows.
     */
    private fun trackAdViewable(item: EventItemWrapper, index: Int) {
        item.adInfo?.let { ad ->
            if (stateHolder.selectItem(ad.adId)) {
                EventTracker.logTypedEvent(
                    context,
                    LogEvent.LogEventType.EVENT_AD_VIEWABLE_IMPRESSION,
                    bundleOf(
                        "item_id" to ad.adId,
                        "creative_id" to ad.creativeId,
                        "index" to index,
                        "tracking_id" to stateHolder.getItemKey(ad.adId)
                    )
                )
            }
        }
    }

    private fun trackEventView(item: EventItemWrapper, index: Int) =
        EventTracker.logTypedEvent(context, LogEvent.LogEventType.EVENT_VIEW, bundleOf(
            "item_id" to item.id,
            "index" to index,
            "ui_name" to "now_available_event_item",
        ))

    /**
     * Sends the event id with the "product_information" source to whoever set the callback.
     */
    private fun notifyProductInformation(item: EventItemWrapper) {
        if (::sendValraZoEventViewEvent.isInitialized) {
            sendValraZoEventViewEvent(item.id, "product_information")
        }
    }

    private fun trackEventImpression(index: Int, item: EventItemWrapper) =
        EventTracker.logTypedEvent(
            context, LogEvent.LogEventType.EVENT_IMPRESSION, bundleOf(
                "index" to index,
                "ui_name" to "now_available_event_item",
                "item_id" to item.id,
            )
        )

    private fun openEventContent(item: EventItemWrapper, isAdTrackable: Boolean) =
        with(EventContentActivity.EventIntentFactory()) {
            // Non-ad items get an empty tracking id.
            val trackingId = item.adInfo?.let {
                stateHolder.getItemKey(it.adId)
            } ?: ""

            // The ad info, its tracking id and the trackable flag from trackAdClick go into the
            // intent. For example, an ad whose click was not logged still opens, but with
            // isAdTrackable false.
            val intent = createShareDetailIntent(
                context,
                item.id,
                null,
                item.adInfo,
                trackingId,
                isAdTrackable
            )

            // If an EventContentActivity is already in the task, it is brought to the front
            // instead of a new one being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
        }

    private fun openMainEventTab() {
        // Opens the main screen on the event benefit tab, with the free trial sub-tab chosen by
        // its enum ordinal.
        val intent = MainActivity.IntentFactory().newIntentForIndex(
            context,
            MainTab.EVENT_BENEFIT.position,
            null,
            BenefitTabName.FREE_TRIAL.ordinal,
            null
        )

        context.startActivity(intent)
    }

    fun setData(events: List<EventItemWrapper>) {
        this.events = events
        // Pushing into the flow is what makes the Compose row redraw. The events field alone is
        // not observed.
        eventsFlow.update { events }

        // Runs after the field is set, because refreshEvents reads this.events.
        refreshEvents()

        visibility = if (EventSectionViewModel.hasVisibleEvents(events)) View.VISIBLE else View.GONE
    }

    private fun refreshEvents() {
        // Keys are assigned before trackAdServed so that the served logs, and later click and
        // viewable logs, read tracking ids for the current list.
        stateHolder.assignKeys(events)
        trackAdServed(events)
    }
}
