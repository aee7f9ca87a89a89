/*
 * Shows an ad event's detail screen. The launching intent's extras go into EventDetailViewModel
 * and a load is started, and LiveData observers then rebuild the list adapter, drive the spinners,
 * open the apply, brand and product screens and log analytics. All setup in onCreate runs only
 * when the stored user id is nonzero; otherwise only an alert is shown. A local broadcast receiver
 * reloads the page when the same event's status changes elsewhere. Sharing shows a spinner, asks
 * AdEventOneLink for a link, and its listener dismisses the spinner before opening a share intent
 * or a toast.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import brand.Brand
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import dagger.hilt.android.AndroidEntryPoint
import databinding.AdEventContentBinding
import ad.event.dto.AdEventContent
import ad.event.dto.EventParticipation
import ad.event.dto.EventStatus as EventStatusDto
import ad.event.dto.Prize
import app.intent.CreateApplyEventIntent
import app.intent.IdIntentFactoryM as CreateBrandIntent
import app.intent.ProductIntentFactory2 as CreateProductDetailIntent
import app.intent.ReportIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder as AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.event.view.AdEventContentAdapter.ItemType
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventDetailViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper.ButtonType
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import base.BaseViewModel
import base.Resource
import preference.EventNoticeConfirmTime
import kr.co.dralero.valrazo.R
import share.AdEventOneLink
import share.ShareOSMessage

@AndroidEntryPoint
class AdEventContentActivity : Hilt_AdEventContentActivity() {
    companion object

    @Inject
    lateinit var adEventOneLink: AdEventOneLink

    @Inject
    lateinit var createProductDetailIntent: CreateProductDetailIntent

    @Inject
    lateinit var createBrandIntent: CreateBrandIntent

    @Inject
    lateinit var createApplyEventIntent: CreateApplyEventIntent

    @Inject
    lateinit var shareOSMessage: ShareOSMessage

    @Inject
    lateinit var braze: BrazeEventTracker

    @Inject
    lateinit var eventNoticeConfirmTime: EventNoticeConfirmTime

    /**
     * Reading binding here inflates the layout on first use if onCreate has not done so yet.
     */
    override fun getActionBarToolbar(): Toolbar? = binding.toolbarWrapper.toolbar

    /**
     * lifecycleOwner lets data-binding expressions observe the view model's LiveData. Referencing
     * viewModel here creates it on first access.
     */
    private val binding by lazy {
        AdEventContentBinding.inflate(layoutInflater, null, false).also {
            it.lifecycleOwner = this
            it.viewModel = viewModel
        }
    }

    private val viewModel: EventDetailViewModel by viewModels()

    /**
     * Used only for link generation while sharing, kept apart from loadingSpinner so the two
     * dismissals never hide each other's dialog.
     */
    private val progressSpinner: LoadingSpinnerDialog by lazy { LoadingSpinnerDialog.create(this) }

    /**
     * Driven only by isLoadingLive through handleLoadingState.
     */
    private val loadingSpinner: LoadingSpinnerDialog by lazy { LoadingSpinnerDialog.create(this) }

    /**
     * Stays null until the first event content is bound, so wish and count updates arriving
     * earlier are dropped.
     */
    private var adapter: AdEventContentAdapter? = null
    /**
     * Set when a broadcast triggers a reload and cleared in handleEventContent once new content is
     * bound.
     */
    private var shouldRefresh = false

    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "intent_event_changed" == intent.action) {
                // A missing index extra reads as 0 and is then compared with the current eventId.
                val index = intent.getIntExtra("index", 0)
                val status = intent.getSerializableExtra("status") as EventStatusDto
                viewModel.eventId?.let {
                    if (it == index) {
                        // Reloads only when the broadcast status differs from the loaded one. For
                        // example, if the loaded event is OPEN and APPLIED arrives, a reload
                        // starts, while a repeated OPEN does nothing.
                        if (viewModel.event.value?.status != status) {
                            viewModel.loadNextPage()
                            shouldRefresh = true
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // An id of 0 is treated as no saved user. The screen then shows only the alert, with no
        // receiver, toolbar, intent handling or observers.
        if (viewModel.getUser().id == 0) {
            AlertDialogBuilder(this).setMessage("사용자의 정보가 저장되어 있지 않습니다. 다시 로그인해 주세요.").create()?.show()
        } else {
            // Passes the stored confirm time; the favorite observer writes the current time back
            // whenever favorite becomes true.
            viewModel.loadFavorite(eventNoticeConfirmTime.get())

            val intentFilter = IntentFilter("intent_event_changed")
            // Registered only for a logged-in user; onDestroy unregisters it in every case.
            LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, intentFilter)

            binding.toolbarWrapper.apply {
                setTitle(R.string.event_title)
                setLeftButton(ButtonType.BACK_BUTTON)
                setRightTextButton(kr.co.dralero.valrazo.R.string.event_ad_share) {
                    braze.trackEventShare(this@AdEventContentActivity, viewModel.page)
                    logEvent(
                        LogEventType.EVENT_AD_SHARE,
                        bundleOf(
                            "ui_name" to "actionbar_share_btn",
                            "item_id" to viewModel.page,
                            "event_name_hint" to "click_share_btn"
                        )
                    )
                    // showProgress runs before shareEvent, so a second tap finds the spinner
                    // showing and starts no duplicate link request until the listener dismisses
                    // it.
                    if (!isProgressShowing()) {
                        showProgress()
                        shareEvent()
                    }
                }
            }

            binding.recyclerView.addItemDecoration(
                SpacingDecoration(
                    Rect(0, 0, 0, 0),
                    KeyboardUtils.dpToPx(this, 6),
                    true
                )
            )

            // Runs before observers are attached; LiveData hands each new observer its latest
            // value, so an early result still reaches the handlers.
            handleIntent(intent)
            observeViewModel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New extras replace the view model's page, ids and flags and start a fresh load; the
        // adapter is rebuilt when the new content arrives.
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            // A missing adId gives page 0, which shareEvent then refuses to share.
            viewModel.page = it.getIntExtra("adId", 0)
            viewModel.setLastId(it.getIntExtra("creativeId", 0))
            viewModel.keyword = it.getStringExtra("tracking_id")
            // This flag allows one ad view log; logViewEvent clears it after sending.
            viewModel.loading = it.getBooleanExtra("send_ad_view_log_possible", true)
            viewModel.loadNextPage()
            setScreenName("event_ad")
            setExtras(bundleOf("screen_item_id" to viewModel.page))
        }
        // Logged every time this method runs, including on onNewIntent and when the intent is
        // null.
        AppsFlyerLib.getInstance().logEvent(this, "view_valrazo_event", null)
    }

    private fun dismissProgress() {
        // Dialogs are not dismissed on a destroyed activity, whose window is already gone.
        if (!isDestroyed) progressSpinner.dismiss()
    }

    private fun isProgressShowing() = progressSpinner.isShowing

    private fun showProgress() {
        // Skipped while finishing; isProgressShowing then stays false, so a later tap can retry.
        if (!isFinishing) progressSpinner.show()
    }

    private fun startApplyEvent() {
        // Does nothing while eventId is null.
        viewModel.eventId?.let { startActivity(createApplyEventIntent.createIntent(this, it, viewModel.getLastId())) }
    }

    private fun observeViewModel() {
        viewModel.isLoadingLive.observe(this, ::handleLoadingState)
        viewModel.errorStateLive.observe(this, ::handleDataError)
        viewModel.event.observe(this, ::handleEventContent)
        // Only a true value records the time; false or null leaves the stored time unchanged.
        viewModel.favorite.observe(this) {
            if (it == true) {
                eventNoticeConfirmTime.set(System.currentTimeMillis())
            }
        }
        viewModel.navigation.observe(this, ::handleEventStatus)
        viewModel.wished.observe(this, ::handleWishChanged)
        viewModel.wishCount.observe(this, ::handleCreativeChanged)
        viewModel.detail.observe(this, ::handleDialogState)
    }

    /**
     * Ignored when eventId or the resource data is null. Otherwise the click is logged first and
     * the status then picks the action.
     */
    private fun handleEventStatus(d: Resource<EventStatusDto>) {
        viewModel.eventId?.let { _ ->
            d.data?.let {
                logApplyClick(it)

                when (it) {
                    // When isAvailableFor returns true for the current time, the closed message is
                    // shown; otherwise the apply screen opens.
                    EventStatusDto.OPEN ->
                        viewModel.isAvailableFor(System.currentTimeMillis()).let { result ->
                            if (result) KeyboardUtils.showMessage(this, getString(R.string.event_apply_closed_message))
                            else startApplyEvent()
                        }
                    EventStatusDto.APPLIED -> startApplyEvent()
                    // The result arrives through the detail LiveData, and handleDialogState then
                    // shows EventWinnerDialog.
                    EventStatusDto.ANNOUNCED -> viewModel.loadEventDetail()
                    else -> { }
                }
            }
        }
    }

    /**
     * Adding and removing log different event types and show different toasts, and both then
     * broadcast intent_wish_changed to local receivers for that action.
     */
    private fun handleWishChanged(wished: Boolean) {
        adapter?.update(wished = wished)

        val message = when (wished) {
            true -> {
                logEvent(
                    LogEventType.EVENT_AD_ADD_TO_WISHLIST,
                    bundleOf(
                        "ui_name" to "header_wishlist_btn",
                        "item_id" to viewModel.page
                    )
                )
                getString(R.string.wish_event_add_message)
            }

            false -> {
                logEvent(
                    LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "wish_remove_btn",
                        "event_name_hint" to "event_ad_remove_from_wishlist"
                    )
                )
                getString(R.string.wish_event_remove_message)
            }
        }
        ToastUtils.showToast(this, message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("intent_wish_changed"))
    }

    private fun handleCreativeChanged(creativeId: Int?) {
        // The value observed from wishCount is passed to the adapter as its wish count.
        adapter?.update(wishCount = creativeId)
    }

    private fun handleDialogState(participation: EventParticipation) {
        EventWinnerDialog(this, participation).show()
    }

    private fun handleLoadingState(loading: Boolean?) {
        // A null value counts as not loading and dismisses the spinner.
        if (loading == true) {
            loadingSpinner.show()
        } else {
            loadingSpinner.dismiss()
        }
    }

    private fun handleDataError(d: Resource<BaseViewModel.BaseEvent>) {
        // Only ErrorEvent shows the failure alert; any other BaseEvent is ignored.
        if (d.data is EventDetailViewModel.ErrorEvent) {
            AlertDialogBuilder(this).setMessage(getString(R.string.data_receive_fail)).create()?.show()
        }
    }

    private fun handleEventContent(b: AdEventContent) {
        // Logging runs before binding, so the view log carries this content's creative index.
        logViewEvent(b.creative.index)
        bindEventContent(b)
        shouldRefresh = false
    }

    /**
     * A new adapter replaces the old one each time content arrives. Items come in a fixed order:
     * creative, wish/share, content info, prize info, one detail image per URL, then notice. With
     * 3 detail image URLs this gives 8 items.
     */
    private fun bindEventContent(adEventContent: AdEventContent) {
        binding.recyclerView.let { recyclerView ->
            AdEventContentAdapter(adEventContent,
                object : AdEventContentAdapter.ClickListener {
                    override fun onShareClick() {
                        logEvent(
                            LogEventType.EVENT_AD_SHARE,
                            bundleOf(
                                "ui_name" to "header_share_btn",
                                "item_id" to viewModel.page,
                                "event_name_hint" to "click_share_btn"
                            )
                        )
                        if (!isProgressShowing()) {
                            showProgress()
                            shareEvent()
                        }
                    }

                    override fun onWishClick() {
                        viewModel.toggleWish()
                    }
                },
                object : AdEventContentAdapter.BrandClickListener {
                    override fun onBrandClick(brand: Brand) {
                        logEvent(
                            LogEventType.BRAND_VIEW,
                            bundleOf(
                                "ui_name" to "event_ad_brand_btn",
                                "item_id" to brand.id,
                                "event_name_hint" to "event_ad_brand_view"
                            )
                        )
                        // Opens the brand screen for the tapped brand's id.
                        startActivity(createBrandIntent.createIntent(this@AdEventContentActivity, brand.id))
                    }
                },
                object : ActionListener {
                    override fun onEventAction(prize: Prize, index: Int?) {
                        logEvent(
                            LogEventType.PRODUCT_CLICK,
                            bundleOf(
                                "ui_name" to "event_ad_product_btn",
                                "item_id" to prize.encryptedProductId,
                                "item_type" to "product",
                                "index" to index
                            )
                        )
                        // The encrypted product id is passed through as is, with the remaining
                        // arguments null, null and false.
                        startActivity(
                            createProductDetailIntent.newIntentForName(
                                this@AdEventContentActivity,
                                prize.encryptedProductId, null, null, false
                            )
                        )
                    }
                }).also {
                with(it) {
                    addItem(ItemType.EVENT_CREATIVE)
                    addItem(ItemType.EVENT_WISH_SHARE)
                    addItem(ItemType.EVENT_CONTENT_INFO)
                    addItem(ItemType.EVENT_PRIZE_INFO)
                    repeat(adEventContent.detailImageUrls.size) { addItem(ItemType.EVENT_DETAIL_IMAGE) }
                    addItem(ItemType.EVENT_NOTICE_IMAGE)
                }
                adapter = it
                recyclerView.adapter = it
            }
        }
    }

    /**
     * OPEN and APPLIED share the apply-begin hint but use different ui names; ANNOUNCED has no
     * hint, and other statuses log nothing.
     */
    private fun logApplyClick(eventStatus: EventStatusDto) {
        when (eventStatus) {
            EventStatusDto.OPEN ->
                logEvent(
                    LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "event_ad_apply_btn",
                        "item_id" to viewModel.page,
                        "event_name_hint" to "event_ad_apply_begin"
                    )
                )

            EventStatusDto.APPLIED ->
                logEvent(LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "event_ad_apply_info_btn",
                        "item_id" to viewModel.page,
                        "event_name_hint" to "event_ad_apply_begin"
                    )
                )

            EventStatusDto.ANNOUNCED ->
                logEvent(
                    LogEventType.UI_CLICK,
                    bundleOf(
                        "ui_name" to "event_ad_apply_result_btn",
                        "item_id" to viewModel.page
                    )
                )
            else -> { }
        }
    }

    private fun logViewEvent(creativeId: Int?) {
        // Because the flag is cleared after logging, the view event is sent at most once per
        // intent even when content loads again.
        if (viewModel.loading) {
            logEvent(
                LogEventType.EVENT_AD_VIEW,
                bundleOf(
                    "item_id" to viewModel.page,
                    "creative_id" to creativeId,
                    "tracking_id" to viewModel.keyword
                )
            )
            viewModel.loading = false
        }
    }

    private fun logEvent(
        eventName: LogEventType,
        bundle: Bundle
    ) {
        EventTracker.logTypedEvent(this, eventName, bundle)
    }

    private fun shareEvent() {
        // A request is made only when page is above 0 and lastId is non-null. Otherwise the
        // spinner is dismissed.
        if (viewModel.page <= 0 || viewModel.getLastId() == null) return dismissProgress()
        // If the event has not loaded yet, the title and cover image fall back to empty strings.
        viewModel.page.takeIf { it > 0 }?.let { adId ->
            viewModel.getLastId()?.let {
                adEventOneLink.shareEvent(
                    this,
                    adId,
                    it,
                    getString(R.string.event_share_campaign),
                    viewModel.event.value?.title ?: "",
                    viewModel.event.value?.creative?.coverImageUrl ?: "",
                    getString(R.string.event_share_description),
                    linkResponseListener
                )
            }
        }
    }

    /**
     * Each callback uses runOnUiThread so the dialog, toast and startActivity calls run on the
     * main thread whichever thread delivers the result.
     */
    private val linkResponseListener = object : LinkGenerator.ResponseListener {
        override fun onResponse(link: String) {
            runOnUiThread {
                dismissProgress()
                // The spinner is dismissed first so it is not left showing if the activity is
                // finishing and no share screen opens.
                if (!isFinishing) startActivity(
                    shareOSMessage.createIntent(
                        link,
                        getString(R.string.event_share_message)
                    )
                )
            }
        }

        override fun onResponseError(fail: String) {
            runOnUiThread {
                dismissProgress()
                // Shows the failure text exactly as the link generator returned it.
                if (!isFinishing) Toast.makeText(this@AdEventContentActivity, fail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds the intent for this screen. Its extra keys must match those read in handleIntent, or
     * the values fall back to their defaults there.
     */
    class BrandIntentFactory : ReportIntentFactory {
        override fun createReportIntent(
            context: Context, adId: Int, creativeId: Int?, trackingId: String?, sendAdViewLogPossible: Boolean
        ) = Intent(context, AdEventContentActivity::class.java).apply {
            putExtra("adId", adId)
            putExtra("creativeId", creativeId)
            putExtra("tracking_id", trackingId)
            putExtra("send_ad_view_log_possible", sendAdViewLogPossible)
        }
    }
}
