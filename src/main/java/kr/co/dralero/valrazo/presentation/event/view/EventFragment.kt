/*
 * Shows a paged list of events under a horizontal category tab row, with premium banner ads placed
 * above the events in one ConcatAdapter. Tab clicks, later tab selections and pull-to-refresh all
 * go through selectCategory, which empties the list, reloads banners, categories and the first
 * page of events, and shows a loading spinner. Load-state callbacks, arriving data or a 5-second
 * timeout dismiss that spinner. Paging load states are pushed into the view model's subject so a
 * subscription can react once loading ends. Item attach and detach callbacks and banner callbacks
 * drive the logging, gated by view-model checks, and a local broadcast updates a loaded item's
 * status in place.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentEventBinding
import ad.event.dto.EventItemWrapper
import ad.event.dto.EventStatus
import app.intent.ReportIntentFactory
import app.intent.SearchRepository
import app.intent.ShareDetailIntentFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.shopping.view.BottomShoppingFragment
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import kr.co.dralero.valrazo.R
import tabs.TabScrollable
import database.UserDao
import user.User

@AndroidEntryPoint
class EventFragment : Hilt_EventFragment(), TabScrollable {

    private val sendLogsViewModel by viewModels<SendLogsViewModel>()
    /**
     * Created on first use, so the activity must be attached the first time the spinner is shown
     * or queried.
     */
    private val loadingSpinner: LoadingSpinnerDialog by lazy { LoadingSpinnerDialog.create(requireActivity()) }
    val eventViewModel by viewModels<EventViewModel>()
    private val premiumBannerViewModel by viewModels<BannerAdViewModel>()
    /**
     * Scoped to the parent fragment, so this is the same AppBarViewModel instance the parent uses,
     * and its scroll state can drive this layout.
     */
    private val homeViewModel by viewModels<AppBarViewModel>({ requireParentFragment() })
    /**
     * A single instance, added once to the category tab row in setUpRecyclerView.
     */
    val itemDecoration: CategorySpacingDecoration by lazy { CategorySpacingDecoration() }

    @Inject
    lateinit var dealEventIntent: SearchRepository

    @Inject
    lateinit var eventContentIntent: ShareDetailIntentFactory

    @Inject
    lateinit var adEventContentIntent: ReportIntentFactory

    @Inject
    lateinit var myBraze: BrazeEventTracker

    @Inject
    lateinit var userDao: UserDao

    private lateinit var binding: FragmentEventBinding
    private lateinit var eventAdapter: EventItemAdapter
    private lateinit var premiumDaAdapter: PremiumDaAdapter
    private lateinit var eventConcatAdapter: ConcatAdapter
    /**
     * Only the status of this value can go stale; the adapter snapshot is what the broadcast
     * receiver actually edits.
     */
    private var events: List<EventItemWrapper>? = null
    private var user: User? = null
    private var itemUiName: String? = null
    /**
     * Consumed by the first onTabSelected call, which then returns without reloading the category.
     */
    private var firstResume = true
    /**
     * Set the first time the category listener reports the matching tab; from then on every
     * onResume also sends the extra Braze view event.
     */
    private var categoryTabSelected = false
    /**
     * Current category id. It defaults to 3, which is also the fallback whenever an argument or
     * lookup is missing, and selectCategory overwrites it.
     */
    private var categoryIndex = 3
    /**
     * Read from arguments. When true, selecting this tab again after the first visit resets the
     * category to 3.
     */
    private var categoryVisible = true
    private var firstVisit = true
    /**
     * Only consulted when the parent is the shopping fragment; it is refreshed from the
     * "prevent_reload" argument each time paging data arrives.
     */
    private var preventReload = false
    /**
     * Cleared when the view is destroyed so it can be reused by the next view, and disposed for
     * good in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Handles "intent_event_changed" broadcasts by finding the loaded item whose id equals the
     * "index" extra (3 if absent) and replacing its status with the "status" extra.
     */
    private val eventChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val index = intent.getIntExtra("index", 3)
                val status = intent.getSerializableExtra("status") as EventStatus
                eventAdapter.snapshot().items.let { list ->
                    val matched = list.filter { it.id == index }
                    if (matched.isNotEmpty()) {
                        matched[0].status = status
                        eventAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before any view exists so setUpRecyclerView and later category
        // selection see the passed values.
        readArguments()
        parentFragment.let {
            when {
                it is BottomHomeFragment -> {
                    trackScreen("main/home/event_list")
                    itemUiName = "event_item"
                }
                it.isShoppingTab() -> {
                    trackScreen("main/shopping/shopping_event_list")
                    itemUiName = "shopping_event_item"
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Loaded here because selectCategory needs a non-null user id when it requests events.
        user = userDao.selectAnyOne()
        binding = FragmentEventBinding.inflate(inflater, container, false)
        // Registration follows the view lifecycle and is undone in onDestroyView, so the receiver
        // never touches an adapter from a destroyed view.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(eventChangedReceiver, IntentFilter("intent_event_changed"))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpEventList must run before observeViewModels, because the observers use eventAdapter
        // and premiumDaAdapter, which are lateinit.
        setUpRecyclerView()
        setUpEventList()
        observeViewModels()
        setUpBanner()
        setUpRefresh()
    }

    override fun onResume() {
        context?.let {
            myBraze.trackEventView(it)
            // Repeats the Braze view for the special category tab once that tab has been seen.
            if (categoryTabSelected) myBraze.trackEventGgomView(it)
        }

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Stops any fling in progress so the list does not keep scrolling while the fragment is
        // paused.
        binding.eventRecyclerView.stopScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(eventChangedReceiver)
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onTabSelected() {
        // For example, with categoryVisible true, the second and later selections go back to
        // category 3. With it false, the last chosen category is kept.
        if (categoryVisible && !firstVisit) {
            categoryIndex = 3
        }
        firstVisit = false
        // The first selection only clears the flag, so the initial load is not repeated; later
        // selections clear check states and reload the category.
        if (firstResume) {
            firstResume = false
            return
        }
        eventViewModel.clearCheckStates()
        selectCategory(categoryIndex)
    }

    override fun onVisibilityChanged(value: Boolean) {
        super.onVisibilityChanged(value)
    }

    override fun isReloadPrevented(): Boolean {
        // Under the shopping parent the answer comes from the "prevent_reload" argument; under any
        // other parent the interface default decides.
        return if (parentFragment.isShoppingTab()) {
            preventReload
        } else super.isReloadPrevented()
    }

    override fun scrollToTop() {
        // Stopping first keeps an active fling from carrying the list past the jump to position 0.
        binding.eventRecyclerView.stopScroll()
        binding.eventRecyclerView.scrollToPosition(0)
        binding.scrollToTopButton.visibility = View.INVISIBLE
    }

    private fun setUpEventList() {
        binding.eventRecyclerView.layoutManager = LinearLayoutManager(context)
        eventAdapter = EventItemAdapter(object : EventItemExposureListener {
            // An attached item counts as shown: its ad viewable log and impression log are sent
            // here.
            override fun onItemAttached(parent: ViewGroup?, itemView: View, position: Int, event: EventItemWrapper) {
                handleAdViewable(event, position)
                handleEventImpression(event, position)
            }

            override fun onItemDetached(parent: ViewGroup?, itemView: View, position: Int, event: EventItemWrapper) {
                handleEventView(event, position)

                // Whether the ad click was logged is forwarded to the detail intent as
                // sendAdViewLogPossible.
                val sendAdViewLogPossible = handleAdClick(event, position)
                openEvent(event, sendAdViewLogPossible)
            }
        }).apply {
            addLoadStateListener { loadStates ->
                binding.swipeRefreshLayout.isRefreshing = false
                // Every load-state change first stops the pull-to-refresh indicator. Only the
                // refresh state picks the spinner behaviour: Loading shows it, Error hides it with
                // a failure dialog, NotLoading hides it.
                when (loadStates.refresh) {
                    is LoadState.Loading -> {
                        // The delayed check only hides the spinner if it is still showing after 5
                        // seconds, so a normal dismissal before then makes it a no-op.
                        if (!isLoadingShowing()) {
                            showLoading()
                            // 로더가 사라지지 않을 경우를 대비해서 5초 뒤에 로더 숨김
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (isLoadingShowing()) dismissLoading()
                            }, 5000L)
                        }
                    }
                    is LoadState.Error -> {
                        dismissLoading()
                        DialogBuilder(context).setMessage(getString(R.string.data_receive_fail)).show()
                    }
                    is LoadState.NotLoading -> dismissLoading()
                }
                // Forwarding every load state feeds the subscription below, which filters it down
                // to refresh transitions.
                eventViewModel.getEventSubject().onNext(loadStates)
            }
        }

        // Callbacks, in order: banner impression keyed by the ad tracking id, banner click, and
        // event impression keyed by the event id.
        premiumDaAdapter = PremiumDaAdapter(
            { ad -> handlePremiumImpressionAt(ad.adTrackingId) },
            { event, adTrackingId ->
                val eventId = event.eventId
                // A click without an event id does nothing, not even logging.
                if (eventId != null) {
                    val sendAdViewLogPossible = handlePremiumClickAt(eventId, adTrackingId)
                    // An in-ad id takes priority and opens the report screen, passing the stored
                    // ad-state key or an empty string. Otherwise a non-empty event id opens the
                    // share-detail screen.
                    if (!event.inAdId.isNullOrEmpty()) {
                        startActivity(
                            adEventContentIntent.createReportIntent(
                                requireContext(),
                                event.inAdId?.toInt() ?: 0,
                                null,
                                premiumBannerViewModel.getAdState(eventId)?.key ?: "",
                                sendAdViewLogPossible
                            )
                        )
                    } else if (!event.eventId.isNullOrEmpty()) {
                        startActivity(eventContentIntent.createShareDetailIntent(requireContext(), event.eventId?.toInt() ?: 0, null, null, null, false))
                    }
                }
            },
            { event, adTrackingId -> handlePremiumImpressionEvent(event.eventId, adTrackingId) }
        )

        // Banners come first, so they render above the event items in the same scrolling list.
        eventConcatAdapter = ConcatAdapter(premiumDaAdapter, eventAdapter)
        binding.eventRecyclerView.adapter = eventConcatAdapter

        // Fires once per transition of refresh into NotLoading. A non-empty list scrolls to the
        // top, and an empty result shows the failure dialog. The subscription lives until
        // onDestroyView clears it.
        eventViewModel.getEventSubject()
            .distinctUntilChanged { it -> it.refresh }
            .filter { it.refresh is LoadState.NotLoading }
            .subscribe {
                if (eventAdapter.itemCount > 0) {
                    scrollToTop()
                } else {
                    DialogBuilder(context).setMessage(getString(R.string.data_receive_fail)).show()
                }
            }
            .addTo(disposables)
    }

    fun setUpRecyclerView() {
        binding.setCategoryVisible(categoryVisible)

        binding.eventCategoryTab.let {
            // Items keep a fixed size and have no animator, so selection changes redraw without
            // animation.
            it.setHasFixedSize(true)
            it.addItemDecoration(itemDecoration)
            it.itemAnimator = null
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun setUpBanner() {
        // Wires the scroll-to-top button to the event list; clicking it runs the same scrollToTop
        // used after a reload.
        binding.scrollToTopButton.setImmediatelyVisible(true)
        binding.scrollToTopButton.setRecyclerView(binding.eventRecyclerView)
        binding.scrollToTopButton.setOnClickListener { scrollToTop() }
    }

    fun setUpRefresh() {
        // Pull-to-refresh is only enabled under the shopping parent, and it reloads the current
        // category.
        binding.swipeRefreshLayout.isEnabled = parentFragment.isShoppingTab()
        binding.swipeRefreshLayout.setOnRefreshListener { selectCategory(categoryIndex) }
    }

    private fun observeViewModels() {
        // The guideline end follows the parent app bar. For example, with totalScrollRange 300 and
        // offset -120 it becomes 300 - 120 = 180, and it shrinks to 0 when the bar is fully
        // collapsed.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.state.collect { viewState ->
                binding.guideline.setGuidelineEnd(viewState.totalScrollRange - viewState.offset.absoluteValue)
            }
        }
        // A banner list arriving also ends the spinner, because banners reload with every category
        // selection.
        premiumBannerViewModel.getBanners()
            .observe(viewLifecycleOwner) { bannerGroupedAd ->
                premiumDaAdapter.submitList(bannerGroupedAd)

                dismissLoading()
            }

        // Each new PagingData replaces the list. submitData is tied to the fragment lifecycle, and
        // the non-null assertion means a null value would crash.
        eventViewModel.eventPageLiveData.observe(viewLifecycleOwner) { pagingData ->
            eventAdapter.submitData(lifecycle, pagingData!!)

            arguments?.let { preventReload = it.getBoolean("prevent_reload", false) }
            dismissLoading()
        }

        // Each loaded page carries its start position. A page starting at 0 is a fresh load, so
        // the whole list is redrawn before keys are assigned and served-ad logs are sent.
        eventViewModel.loadStateLiveData
            .observe(viewLifecycleOwner) { page ->
                if (page!!.startPosition == 0) {
                    eventAdapter.notifyDataSetChanged()
                }

                eventViewModel.assignEventKeys(page.events)
                handleAdServed(page.events, page.startPosition)
            }

        // A null category list means loading failed. Otherwise a new adapter is built with the
        // current categoryIndex preselected.
        eventViewModel.pagingLiveData.observe(viewLifecycleOwner) { categories ->
            if (categories == null) {
                DialogBuilder(context).setMessage(getString(R.string.data_receive_fail)).show()
            } else {
                binding.eventCategoryTab.let {
                    it.adapter = CategoryAdapter(categories, categoryClickListener, categoryTabListener).apply {
                        selectPosition(categoryIndex)
                    }
                }
            }
        }
    }

    /**
     * Scrolls the tab row to the clicked position and loads the category whose id the view model
     * maps from that position, falling back to 3.
     */
    private val categoryClickListener = object : ItemSelectionListener {
        override fun onItemSelected(index: Int) {
            binding.eventCategoryTab.smoothScrollToPosition(index)
            selectCategory(eventViewModel.getEventId(index) ?: 3)

            if (!isLoadingShowing()) {
                showLoading()

                // 로더가 사라지지 않을 경우를 대비해서 5초 뒤에 로더 숨김
                viewLifecycleOwner.lifecycleScope.launch {
                    dismissLoadingAfterTimeout()
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isLoadingShowing()) dismissLoading()
                }, 5000L)
            }

            // selectCategory has already stored the new id, so item_id logs the newly selected
            // category rather than the previous one.
            EventTracker.logTypedEvent(
                requireContext(),
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "event_category_option", "item_id" to categoryIndex)
            )
        }
    }

    /**
     * Reports each selected tab. Only the tab with this exact name, and only the first time, sets
     * categoryTabSelected and sends the Braze view.
     */
    private val categoryTabListener = ResultListener { tab ->
        if (!categoryTabSelected && tab.name == "\uaf3c\ud3c9\ub2e8") {
            categoryTabSelected = true
            myBraze.trackEventGgomView(requireContext())
        }
    }

    /**
     * The list is emptied before anything else, so items from the previous category disappear
     * while the new ones load. All loads start from page 0 for the stored user, which must have
     * been loaded in onCreateView.
     */
    fun selectCategory(categoryIndex: Int) {
        eventViewModel.clearCheckStates()
        eventAdapter.submitData(viewLifecycleOwner.lifecycle, PagingData.empty())

        this.categoryIndex = categoryIndex
        // Banners and category types reload with every selection, and their observers rebuild the
        // banner list and the tab adapter.
        premiumBannerViewModel.loadBannerAds(categoryIndex)
        eventViewModel.loadEventTypes()

        if (!isLoadingShowing()) {
            showLoading()
        }
        eventViewModel.loadEvents(user!!.id.toString(), categoryIndex, 0)
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled if the view is destroyed before the 5
     * seconds pass.
     */
    private suspend fun dismissLoadingAfterTimeout() {
        delay(5000L)
        if (isLoadingShowing()) {
            dismissLoading()
        }
    }

    /**
     * Does nothing when the fragment is detached or the activity is finishing.
     */
    private fun showLoading() {
        activity?.run {
            if (!isFinishing) {
                loadingSpinner.show()
            }
        }
    }

    /**
     * Skipped once the activity is destroyed, so the dialog is not dismissed on a window torn down.
     */
    private fun dismissLoading() {
        activity?.run {
            if (!isDestroyed) {
                loadingSpinner.dismiss()
            }
        }
    }

    /**
     * Reading this creates the spinner on first use.
     */
    private fun isLoadingShowing(): Boolean = loadingSpinner.isShowing

    // ==================== Event Tracking START ==================== //
    fun handleEventImpression(event: EventItemWrapper, position: Int) {
        val eventType: LogEvent.LogEventType
        val uiName: String

        if (event.isShoppingEvent) { // 쇼핑 노출
            eventType = LogEvent.LogEventType.SHOPPING_EVENT_IMPRESSION
            uiName = "shopping_event_item"
        } else {
            eventType = LogEvent.LogEventType.EVENT_IMPRESSION
            uiName = "event_item"
        }

        EventTracker.logTypedEvent(requireContext(), eventType, bundleOf(
            "index" to position,
            "item_id" to event.id,
            "ui_name" to uiName
        ))
    }

    /**
     * Besides the typed log, each view is also sent through SendLogsViewModel with the event id
     * and the path, or an empty path if it is null.
     */
    fun handleEventView(event: EventItemWrapper, position: Int) {
        val eventType: LogEvent.LogEventType
        val eventName: String?
        val uiName: String

        if (event.isShoppingEvent) { // 쇼핑 클릭
            eventType = LogEvent.LogEventType.SHOPPING_EVENT_VIEW
            eventName = "shopping_promotion_view"
            uiName = "shopping_event_item"
        } else {
            eventType = LogEvent.LogEventType.EVENT_VIEW
            eventName = null
            uiName = "event_item"
        }

        sendLogsViewModel.processIntent(SendLogsViewModel.ViewModelIntent.SendLogsEvent(event.id, path.orEmpty()))

        EventTracker.logTypedEvent(requireContext(), eventType, bundleOf(
            "index" to position,
            "item_id" to event.id,
            "ui_name" to uiName
        ).also {
            // Only shopping events carry an event name hint; regular events send the bundle
            // without it.
            if (eventName != null) it.putString("event_name_hint", eventName)
        })
    }

    /**
     * Returns true only when the item has ad info and the view model's checkEvent accepts its ad
     * id. In that case the click is logged with the ad's tracking key. Items without ad info
     * always return false.
     */
    fun handleAdClick(event: EventItemWrapper, position: Int): Boolean {
        event.adInfo.let {
            if (it != null && eventViewModel.checkEvent(it.adId)) {
                EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.EVENT_AD_CLICK, bundleOf(
                    "item_id" to it.adId,
                    "creative_id" to it.creativeId,
                    "index" to position,
                    "tracking_id" to eventViewModel.getEventKey(it.adId)
                ))
                return true
            }
        }
        return false
    }

    /**
     * Logs a served impression for every item with ad info. The index is absolute in the list: for
     * a page starting at 20, its third item is logged at 2 + 20 = 22.
     */
    fun handleAdServed(events: List<EventItemWrapper>, fromPosition: Int) {
        events.forEach {
            it.adInfo?.let { adInfo ->
                EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.EVENT_AD_SERVED_IMPRESSION, bundleOf(
                    "item_id" to adInfo.adId,
                    "creative_id" to adInfo.creativeId,
                    "index" to events.indexOf(it).plus(fromPosition),
                    "tracking_id" to eventViewModel.getEventKey(adInfo.adId)
                ))
            }
        }
    }

    /**
     * Logged only when markEvent accepts the ad id, so the view model decides whether a repeated
     * attach is logged again.
     */
    fun handleAdViewable(event: EventItemWrapper, position: Int) {
        event.adInfo?.let {
            if (eventViewModel.markEvent(it.adId)) {
                EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.EVENT_AD_VIEWABLE_IMPRESSION, bundleOf(
                    "item_id" to it.adId,
                    "creative_id" to it.creativeId,
                    "index" to position,
                    "tracking_id" to eventViewModel.getEventKey(it.adId)
                ))
            }
        }
    }

    /**
     * The first impression of an ad tracking id stores its state, so later impressions of the same
     * id find it and are not logged.
     */
    fun handlePremiumImpressionAt(clickedAdId: String) {
        if (premiumBannerViewModel.getAdState(clickedAdId) == null) {
            premiumBannerViewModel.storeAdState(clickedAdId)
            EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_IMPRESSION, bundleOf(
                "ui_name" to "premium_banner",
                "item_id" to clickedAdId
            ))
        }
    }

    /**
     * Logs the click only when the view model reports the event as sendable. category_id is read
     * from the state stored under the event id by handlePremiumImpressionEvent.
     */
    fun handlePremiumClickAt(clickedEventId: String?, clickedAdId: String): Boolean {
        if (clickedEventId != null && premiumBannerViewModel.isAdEventSend(clickedEventId)) {
            EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, bundleOf(
                "ui_name" to "premium_banner_event",
                "item_id" to clickedAdId,
                "promotion_id" to clickedEventId,
                "category_id" to premiumBannerViewModel.getAdState(clickedEventId)?.key
            ))
            return true
        }
        return false
    }

    /**
     * State is stored before logging, so category_id in the log comes from the state just stored
     * for this event id.
     */
    fun handlePremiumImpressionEvent(clickedEventId: String?, clickedAdId: String) {
        if (clickedEventId != null && premiumBannerViewModel.getAdState(clickedEventId) == null) {
            premiumBannerViewModel.storeAdState(clickedEventId)
            EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_IMPRESSION, bundleOf(
                "ui_name" to "premium_banner_event",
                "item_id" to clickedAdId,
                "promotion_id" to clickedEventId,
                "category_id" to premiumBannerViewModel.getAdState(clickedEventId)?.key
            ))
        }
    }
    // ==================== Event Tracking END ==================== //


    fun openEvent(event: EventItemWrapper, sendAdViewLogPossible: Boolean) {
        // Shopping events open the deal screen; all other events open the content detail screen
        // with the ad information.
        if (event.isShoppingEvent) openDealEvent(event)
        else openContentEvent(event, sendAdViewLogPossible)
    }

    fun openDealEvent(event: EventItemWrapper) {
        // The false flag and event id are passed as they stand; the ad click result is not used
        // for shopping events.
        startActivity(dealEventIntent.createIntent(requireContext(), event.id, false))
    }

    fun openContentEvent(event: EventItemWrapper, sendAdViewLogPossible: Boolean) {
        // Ad info and its tracking key are passed along, and the key becomes an empty string when
        // the item has no ad.
        val intent = eventContentIntent.createShareDetailIntent(
            requireContext(),
            event.id,
            null,
            event.adInfo,
            event.adInfo?.let { eventViewModel.getEventKey(it.adId) }.orEmpty(),
            sendAdViewLogPossible
        ).apply {
            // If the target activity is already in the task it is brought to the front instead of
            // starting a new instance.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        startActivity(intent)
    }

    /**
     * Missing arguments leave the defaults: category row visible and category 3.
     */
    fun readArguments() {
        arguments?.let {
            categoryVisible = it.getBoolean("event_category_visible", true)
            categoryIndex = it.getInt("index", 3)
        }
    }

    companion object
}

/**
 * Null or any other parent type counts as not the shopping tab, which affects refresh, reload
 * prevention and screen tracking.
 */
private fun Fragment?.isShoppingTab() = this is BottomShoppingFragment

