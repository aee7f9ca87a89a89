/*
 * Shows the screen that follows an event application. It loads banner ads and the event page for
 * an index taken from the launching Intent, then renders a paged list of event items plus a banner
 * with its own product row. applyIntent starts both loads behind a spinner, and observeViewModel
 * uses zipPair to wait for both sources before filling the adapters and dismissing the spinner.
 * Impression, viewable, served and click analytics go through EventTracker, and per-ad flags and
 * stored ad states in the view models keep the one-shot events from repeating. A missing user, or
 * one with id 0, is sent to login before any list, load or observer is set up.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityEventApplyCompleteBinding
import app.intent.TabIntentFactory
import app.intent.ReportIntentFactory
import app.intent.ShareDetailIntentFactory
import app.intent.ViewIntentFactory
import ad.event.dto.EventItemWrapper
import user.User
import domain.Product
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventListViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType as LogEvent
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.zipPair
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.dralero.valrazo.R
import androidx.paging.PagingData
import javax.inject.Inject

@AndroidEntryPoint
class EventApplyCompleteActivity : Hilt_EventApplyCompleteActivity() {
    /**
     * Used only by onBenefitClick to open the benefit deep link.
     */
    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    /**
     * Supplies the user, the event page and the per-ad tracking ids, and holds the first and
     * second flags consumed by the click and viewable tracking.
     */
    private val detailViewModel: EventListViewModel by viewModels()
    /**
     * Supplies the banner list and the stored ad states that gate banner impressions and clicks.
     */
    private val eventViewModel: BannerAdViewModel by viewModels()
    private val sendLogsViewModel: SendLogsViewModel by viewModels()

    /**
     * Inflated once, on first access, so getActionBarToolbar and setContentView share the same
     * view tree.
     */
    private val binding by lazy {
        ActivityEventApplyCompleteBinding.inflate(layoutInflater, null, false)
    }

    @Inject
    lateinit var eventIntent : TabIntentFactory

    @Inject
    lateinit var eventContentIntent : ShareDetailIntentFactory

    @Inject
    lateinit var adEventContentIntent : ReportIntentFactory

    /**
     * Created on first use, which is the first applyIntent; it is dismissed by the observer or by
     * handleLoadState.
     */
    private val loadingDialog : LoadingSpinnerDialog by lazy {
        LoadingSpinnerDialog.create(this)
    }

    /**
     * Replaced on every applyIntent; it stays 0 when the Intent has no extra.
     */
    private var eventIndex = 0
    private var eventDetail : User?= null
    private var eventAdapter : EventItemAdapter ?= null

    override fun getActionBarToolbar(): Toolbar {
        return binding.toolbar.getToolbar()
    }

    companion object {
        /**
         * The same key is written by EventApplyCompleteIntentFactory and read in applyIntent.
         */
        private const val INTENT_EVENT_ID = "eventIndex"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("event_apply_complete")
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.complete_event_apply)
        binding.toolbar.setLeftButton(CustomToolbarWrapper.ButtonType.BACK_BUTTON)
        // The back button logs a close_btn click before finishing.
        binding.toolbar.setBackPressedCallback {
            EventTracker.logTypedEvent(
                this,
                LogEvent.UI_CLICK,
                bundleOf("ui_name" to "close_btn")
            )
            finish()
        }
        eventDetail = detailViewModel.getUser()

        // Without a user id, login is started and onCreate returns early, so no adapter, load or
        // observer exists for this instance.
        if (eventDetail == null || eventDetail?.id == 0){
            KeyboardUtils.startLogin(this)
            return
        }

        // On attach, an item logs the viewable event first (at most once per ad id) and then a
        // plain impression with its adapter position.
        val adapter = EventItemAdapter(object : EventItemExposureListener {
            override fun onItemAttached(
                carrier: ViewGroup?,
                itemView: View,
                position: Int,
                item: EventItemWrapper
            ) {
                trackAdViewable(item, position)
                EventTracker.logTypedEvent(
                    this@EventApplyCompleteActivity,
                    LogEvent.EVENT_IMPRESSION,
                    bundleOf("index" to position, "item_id" to item.id)
                )
            }

            override fun onItemDetached(
                carrier: ViewGroup?,
                itemView: View,
                position: Int,
                item: EventItemWrapper
            ) {
                EventTracker.logTypedEvent(
                    this@EventApplyCompleteActivity,
                    LogEvent.EVENT_VIEW,
                    bundleOf("item_id" to item.id, "ui_name" to "other_event_item")
                )
                // handleAdItemClick returns true only the first time consumeFirstFlag accepts this
                // ad, and that result is passed to the detail intent.
                val isAdEvent = handleAdItemClick(item, position)
                sendLogsViewModel.processIntent(SendLogsViewModel.ViewModelIntent.SendLogsEvent(item.id, getScreenName() ?: ""))
                startActivity(eventContentIntent.createShareDetailIntent(
                    this@EventApplyCompleteActivity,
                    item.id,
                    null,
                    item.adInfo,
                    item.adInfo?.let { detailViewModel.getUuid(it.adId) }.orEmpty(),
                    isAdEvent
                ).apply {
                    // REORDER_TO_FRONT brings an existing detail activity forward instead of
                    // stacking a new copy.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                })
            }

        })

        binding.eventList.adapter = adapter
        eventAdapter = adapter

        // Loads start before observeViewModel attaches observers; LiveData replays the latest
        // value to a new observer, so an early result is still delivered.
        applyIntent(intent)
        setupApplyButton()
        setupImpressionTracking()
        setupOtherEventList()
        observeViewModel()
    }

    /**
     * Reusing this instance with a new Intent reloads everything for the new index.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        applyIntent(intent)
    }

    /**
     * Each call shows the spinner and hides the content through loaded=false. Only the observer or
     * the error handler undoes this.
     */
    private fun applyIntent(intent: Intent?) {
        loadingDialog.show()
        binding.loaded = false
        eventViewModel.loadBannerAds()

        // A null Intent or a missing extra both give 0. For example, an extra of 42 sets
        // screen_item_id to 42 and requests loadEventPage(42).
        eventIndex = (intent?.getIntExtra(INTENT_EVENT_ID, 0) ?: 0)
        setExtras(bundleOf("screen_item_id" to eventIndex))

        detailViewModel.loadEventPage(eventIndex)
    }

    private fun observeViewModel() {
        // Any error emission dismisses the spinner and shows the network error, and loaded stays
        // false.
        detailViewModel.errorStateLive.observe(this) { handleLoadState() }
        // zipPair gives the banners as the first value (bound to otherEvents) and eventList as the
        // second (bound to adEvents). From the banners, only element 0 is used: its tracking id,
        // its products and the binding.
        zipPair(eventViewModel.getBanners(), detailViewModel.eventList)
            .observe(this) { (otherEvents, adEvents) ->
                otherEvents.let {
                    if(it.isNotEmpty()) {
                        bannerEventId = it.first().adTrackingId
                        otherEventAdapter.submitList(it.first().products)
                        binding.impressionRoot.banner = it.first()
                        // The adapter is set again on every emission, in addition to
                        // setupOtherEventList.
                        binding.impressionRoot.otherEventList.adapter = otherEventAdapter
                    }
                    binding.hasEvents = it.isNotEmpty()
                }

                adEvents.let {
                    if(it.isNotEmpty()) {
                        // Uuids are assigned before trackAdImpressions, because each
                        // served-impression event reads its tracking_id through getUuid.
                        detailViewModel.assignUuids(it)
                        trackAdImpressions(it)
                        // PagingData.from wraps the already loaded list as a single static page.
                        eventAdapter?.submitData(lifecycle, PagingData.from(it))

                    }
                    binding.hasBanners = it.isNotEmpty()
                }

                // This runs even when both lists are empty, so the spinner always closes once both
                // sources emit.
                binding.loaded = true
                loadingDialog.dismiss()

            }
    }

    private fun handleLoadState() {
        loadingDialog.dismiss()
        KeyboardUtils.showNetworkError(this)
    }

    /**
     * Logs the apply-button click, then opens the free-trial benefit tab through the deep link.
     */
    private fun onOtherEventApplyClick() {
        EventTracker.logTypedEvent(
            this,
            LogEvent.UI_CLICK,
            bundleOf("event_name_hint" to "event_list_view", "ui_name" to "other_event_apply_btn")
        )
        onBenefitClick()
    }

    private fun onBenefitClick() {
        internalLinkManager.openLink(
            this,
            android.net.Uri.parse("valrazo.link://valrazo_benefit?tab=free_trial&category_id=0")
        )
    }

    /**
     * True only when the item carries ad info and consumeFirstFlag accepts its ad id, so the ad
     * click is logged at most as often as that flag allows.
     */
    private fun handleAdItemClick(item: EventItemWrapper, position: Int) : Boolean {
        val ad = item.adInfo
        if (ad != null && detailViewModel.consumeFirstFlag(ad.adId)) {
            EventTracker.logTypedEvent(
                this,
                LogEvent.EVENT_AD_CLICK,
                bundleOf(
                    "item_id" to ad.adId,
                    "creative_id" to ad.creativeId,
                    "index" to position,
                    "tracking_id" to detailViewModel.getUuid(ad.adId)
                )
            )
            return true
        }
        return false
    }

    /**
     * No flag is consumed here, so each emission logs a served impression for every ad item; index
     * is the position in the emitted list.
     */
    private fun trackAdImpressions(adEvents: List<EventItemWrapper>) {
        adEvents.forEachIndexed { index, event ->
            val ad = event.adInfo
            if (ad != null) {
                EventTracker.logTypedEvent(
                    this,
                    LogEvent.EVENT_AD_SERVED_IMPRESSION,
                    bundleOf(
                        "item_id" to ad.adId,
                        "creative_id" to ad.creativeId,
                        "index" to index,
                        "tracking_id" to detailViewModel.getUuid(ad.adId)
                    )
                )
            }
        }
    }

    /**
     * consumeSecondFlag limits the viewable event to what the view model allows per ad id.
     */
    private fun trackAdViewable(item: EventItemWrapper, position: Int) {
        val ad = item.adInfo
        if (ad != null && detailViewModel.consumeSecondFlag(ad.adId)) {
            EventTracker.logTypedEvent(
                this,
                LogEvent.EVENT_AD_VIEWABLE_IMPRESSION,
                bundleOf(
                    "item_id" to ad.adId,
                    "creative_id" to ad.creativeId,
                    "index" to position,
                    "tracking_id" to detailViewModel.getUuid(ad.adId)
                )
            )
        }
    }

    /**
     * Set from the first banner's adTrackingId. It stays null until banners arrive, which makes
     * trackBannerImpression do nothing.
     */
    private var bannerEventId: String? = null

    /**
     * A null ad state means the banner has not been logged yet; storing the state first keeps
     * later calls from logging it again.
     */
    private fun trackBannerImpression() {
        bannerEventId?.let { bannerEventId ->
            if (eventViewModel.getAdState(bannerEventId) == null) {
                eventViewModel.storeAdState(bannerEventId)
                EventTracker.logTypedEvent(
                    this,
                    LogEvent.UI_IMPRESSION,
                    bundleOf("ui_name" to "premium_banner", "item_id" to bannerEventId)
                )
            }
        }
    }

    /**
     * Logs the click only when isAdEventSend allows it. item_id is the banner's tracking id and
     * promotion_id is the product's event id.
     */
    private fun handleBannerClick(eventId: String?) : Boolean {
        if (eventId != null && eventViewModel.isAdEventSend(eventId)) {
            EventTracker.logTypedEvent(
                this,
                LogEvent.UI_CLICK,
                bundleOf(
                    "ui_name" to "premium_banner_event",
                    "item_id" to bannerEventId,
                    "promotion_id" to eventId,
                    "category_id" to eventViewModel.getAdState(eventId)?.key
                )
            )
            return true
        }
        return false
    }

    /**
     * The state is stored before logging, so category_id is read from the state just stored.
     */
    private fun trackBannerEventImpression(eventId: String?) {
        if (eventId != null && eventViewModel.getAdState(eventId) == null) {
            eventViewModel.storeAdState(eventId)
            EventTracker.logTypedEvent(
                this,
                LogEvent.UI_IMPRESSION,
                bundleOf(
                    "ui_name" to "premium_banner_event",
                    "item_id" to bannerEventId,
                    "promotion_id" to eventId,
                    "category_id" to eventViewModel.getAdState(eventId)?.key
                )
            )
        }
    }

    /**
     * Builds the Intent that applyIntent reads, carrying the event index under INTENT_EVENT_ID.
     */
    class EventApplyCompleteIntentFactory : ViewIntentFactory {
        override fun createIntent(context : Context, eventIndex : Int): Intent {
            val intent = Intent(context, EventApplyCompleteActivity::class.java)
            intent.putExtra(INTENT_EVENT_ID,eventIndex)
            return intent
        }

    }

    /**
     * Shared by setupOtherEventList and the observer. Clicks route to onBannerEventClick, and
     * impressions are logged once per event id.
     */
    private val otherEventAdapter : EventProductAdapter by lazy {
        EventProductAdapter(
            onClick = { item -> onBannerEventClick(item) },
            onImpression = { item -> trackBannerEventImpression(item.eventId) }
        )
    }

    // Ad events open the ad detail screen, plain events open the event detail screen
    private fun onBannerEventClick(item: Product) {
        // The banner click is logged before the branch, even when the item has neither id. inAdId
        // takes precedence over eventId, and toInt() throws if the chosen id is not numeric.
        val isBannerClicked = handleBannerClick(item.eventId)
        if (!item.inAdId.isNullOrEmpty()) {
            startActivity(
                adEventContentIntent.createReportIntent(
                    this,
                    item.inAdId?.toInt() ?: 0,
                    null,
                    eventViewModel.getAdState(item.eventId ?: "")?.key ?: "",
                    isBannerClicked
                )
            )
        } else if (!item.eventId.isNullOrEmpty()) {
            startActivity(
                eventContentIntent.createShareDetailIntent(
                    this,
                    item.eventId?.toInt() ?: 0, null, null, null, false
                )
            )
        }
    }

    private fun setupOtherEventList() {
        binding.impressionRoot.otherEventList.adapter = otherEventAdapter
    }
    private fun setupApplyButton(){
        // The layout calls this listener through the binding variable.
        binding.onApplyClick = View.OnClickListener { onOtherEventApplyClick() }
    }

    private fun setupImpressionTracking() {
        // Whenever ImpressionTracker invokes the callback for the impression root,
        // trackBannerImpression logs the banner only once per tracking id.
        ImpressionTracker.track(binding.impressionRoot.root) { trackBannerImpression() }
    }
}
