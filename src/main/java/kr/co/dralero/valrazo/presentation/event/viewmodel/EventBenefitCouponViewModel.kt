/*
 * Drives an event coupon screen with a banner above a coupon web page, using the MVI pattern from
 * BaseMviViewModel. Views send ViewIntent values, mapIntent turns each one into an Action, and
 * handleAction updates state flows or emits one-shot effects, each inside its own viewModelScope
 * coroutine. Banner, web URL and loading state are held in StateFlows, while tab-related effects
 * and web-bridge side effects go out through separate SharedFlows. The selected coupon tab is kept
 * in a plain field: SetCouponTab writes it and Refresh reads it to build the page URL.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.viewModelScope
import fe.GetEventBenefitCouponBannerUseCase
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import qi.Action
import qi.UiMarker
import qi.ViewIntent
import qi.WebViewAction
import qi.WebViewEvent
import qi.WebViewSideEffect

/**
 * Takes the banner use case and the base web domain that Refresh puts in front of the coupon page
 * path.
 */
class EventBenefitCouponViewModel(
    getEvenBenefitCouponBannerUseCase: GetEventBenefitCouponBannerUseCase,
    commerceWebViewDomain: String
) : BaseMviViewModel<ViewIntent, Action>() {

    private val useCase = getEvenBenefitCouponBannerUseCase
    private val webViewDomain = commerceWebViewDomain

    /**
     * Starts with a null id and empty strings until Init gets a result; a failed load sets the id
     * to -1 instead.
     */
    private val _bannerStateFlow = MutableStateFlow(EventBenefitCouponBanner())
    val bannerStateFlow: StateFlow<EventBenefitCouponBanner> = _bannerStateFlow

    /**
     * Holds the coupon page URL, which changes only when Refresh runs; the empty default means no
     * page has been chosen yet.
     */
    private val _webStateFlow = MutableStateFlow(EventBenefitCouponWeb())
    val webStateFlow: StateFlow<EventBenefitCouponWeb> = _webStateFlow

    /**
     * Has no replay and no buffer, so a side effect emitted while nothing is collecting is dropped
     * rather than queued.
     */
    private val _sideEffectFlow = MutableSharedFlow<WebViewSideEffect>()
    val sideEffectFlow: SharedFlow<WebViewSideEffect> = _sideEffectFlow

    /**
     * Carries deep-link and coupon tracking effects; like the side-effect flow, it keeps nothing
     * for collectors that subscribe later.
     */
    private val _tabEventFlow = MutableSharedFlow<EventEffect>()
    val tabEventFlow: SharedFlow<EventEffect> = _tabEventFlow

    private val _loadingStateFlow = MutableStateFlow(LoadingState())
    val loadingStateFlow: StateFlow<LoadingState> = _loadingStateFlow

    /**
     * Read only by Refresh to choose the page tab; Refresh sets it back to DOWNLOAD_COUPON after
     * each reload.
     */
    private var couponTab = CouponTab.DOWNLOAD_COUPON

    data class LoadingState(
        val isLoading: Boolean = false
    ) : UiMarker

    data class EventBenefitCouponBanner(
        val id: Int? = null,
        val imageUrl: String = "",
        val deepLink: String = ""
    ) : UiMarker

    enum class CouponTab {
        RETENTION_COUPON, DOWNLOAD_COUPON
    }

    data class EventBenefitCouponWeb(
        val url: String = ""
    )

    /**
     * Each intent has an action of the same name with the same fields; mapIntent copies the fields
     * across.
     */
    sealed class EventIntent : ViewIntent {
        object Init : EventIntent()
        data class OpenDeepLink(val deepLink: String) : EventIntent()
        data class ImpressionCoupon(val tabName: String, val id: Int) : EventIntent()
        data class ClickCoupon(val tabName: String, val id: Int) : EventIntent()
        data class SetCouponTab(val couponTab: CouponTab) : EventIntent()
        object Refresh : EventIntent()
        data class ImpressionCouponBraze(val tabName: String) : EventIntent()
    }

    sealed class EventAction : Action {
        object Init : EventAction()
        data class OpenDeepLink(val deepLink: String) : EventAction()
        data class ImpressionCoupon(val tabName: String, val id: Int) : EventAction()
        data class ClickCoupon(val tabName: String, val id: Int) : EventAction()
        data class SetCouponTab(val couponTab: CouponTab) : EventAction()
        object Refresh : EventAction()
        data class ImpressionCouponBraze(val tabName: String) : EventAction()
    }

    /**
     * One-shot outputs for the view; SetCouponTab, Refresh and Init have no matching effect
     * because they only change state.
     */
    sealed class EventEffect : UiMarker {
        data class OpenDeepLink(val deepLink: String) : EventEffect()
        data class ImpressionCoupon(val tabName: String, val id: Int) : EventEffect()
        data class ClickCoupon(val tabName: String, val id: Int) : EventEffect()
        data class ImpressionCouponBraze(val tabName: String) : EventEffect()
    }

    /**
     * Each branch launches its own coroutine, so two actions sent close together are not
     * guaranteed to finish in the order they were sent.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is EventAction.Init -> {
                viewModelScope.launch {
                    useCase.execute()
                        .catch {
                            with(_bannerStateFlow) {
                                update { bannerState ->
                                    bannerState.copy(
                                        id = -1,
                                        imageUrl = "",
                                        deepLink = ""
                                    )
                                }
                            }
                        }
                        .collect { banner ->
                            with(_bannerStateFlow) {
                                // Every value the use case emits replaces all three banner fields,
                                // so the latest emission wins.
                                update { bannerState ->
                                    bannerState.copy(
                                        id = banner.id,
                                        imageUrl = banner.imageUrl,
                                        deepLink = banner.deepLink
                                    )
                                }
                            }
                        }
                }
            }

            is EventAction.OpenDeepLink -> {
                viewModelScope.launch {
                    _tabEventFlow.emit(EventEffect.OpenDeepLink(deepLink = action.deepLink))
                }
            }

            is EventAction.ImpressionCoupon -> {
                viewModelScope.launch {
                    _tabEventFlow.emit(EventEffect.ImpressionCoupon(tabName = action.tabName, id = action.id))
                }
            }

            is EventAction.ClickCoupon -> {
                viewModelScope.launch {
                    _tabEventFlow.emit(EventEffect.ClickCoupon(tabName = action.tabName, id = action.id))
                }
            }

            is EventAction.SetCouponTab -> {
                viewModelScope.launch {
                    // Changes only the stored tab; nothing is emitted, so the page reloads only on
                    // the next Refresh.
                    couponTab = action.couponTab
                }
            }

            is EventAction.Refresh -> {
                // Reloads the coupon page for the current tab, then resets the tab to downloads
                viewModelScope.launch {
                    with(_webStateFlow) {
                        // For example, RETENTION_COUPON gives "my" and any other tab gives
                        // "download", which makes the URL
                        // "<domain>/mypage/coupons?mainTab=my&canUseCoupon=true" when the remote
                        // flag is true.
                        val tabParam =
                            if (couponTab == CouponTab.RETENTION_COUPON) "my" else "download"
                        // The remote config flag is read again on every Refresh, so a changed
                        // value shows up in the next URL.
                        val canUseCoupon =
                            RemoteConfigManager.getBoolean("webview_coupon_can_use")
                        // Emitting to a MutableStateFlow sets its value, and StateFlow skips
                        // values equal to the current one, so a repeat Refresh with the same tab
                        // and flag does not notify collectors again.
                        emit(
                            value = EventBenefitCouponWeb(
                                url = "${webViewDomain}/mypage/coupons?mainTab=${tabParam}&canUseCoupon=${canUseCoupon}",
                            )
                        )
                    }
                    // Goes back through mapIntent as a SetCouponTab action, so a later Refresh
                    // with no tab chosen in between loads the download tab.
                    processIntent(EventIntent.SetCouponTab(CouponTab.DOWNLOAD_COUPON))
                }
            }

            is EventAction.ImpressionCouponBraze -> {
                viewModelScope.launch {
                    _tabEventFlow.emit(EventEffect.ImpressionCouponBraze(tabName = action.tabName))
                }
            }

            is WebViewAction.ShowLoadingAction -> {
                // Sets loading to true whatever the event carried; only DismissProgressAction
                // clears it.
                viewModelScope.launch {
                    with(_loadingStateFlow) {
                        update { loadingState ->
                            loadingState.copy(isLoading = true)
                        }
                    }
                }
            }

            is WebViewAction.DismissProgressAction -> {
                viewModelScope.launch {
                    with(_loadingStateFlow) {
                        update { loadingState ->
                            loadingState.copy(isLoading = false)
                        }
                    }
                }
            }

            is WebViewAction.ShowMessageAction -> {
                viewModelScope.launch {
                    // The web-bridge actions each become one side effect: a message, dialog, toast
                    // or snackbar, passing the action's value through unchanged.
                    _sideEffectFlow.emit(WebViewSideEffect.ShowMessage(action.value))
                }
            }

            is WebViewAction.CallbackIdOnlyAction -> {
                viewModelScope.launch {
                    // CallbackIdOnlyAction is shown as a dialog, unlike the other callback actions
                    // below.
                    _sideEffectFlow.emit(WebViewSideEffect.ShowDialog(action.value))
                }
            }

            is WebViewAction.CallbackAction -> {
                viewModelScope.launch {
                    _sideEffectFlow.emit(WebViewSideEffect.ShowToast(action.value))
                }
            }

            is WebViewAction.CallbackIdAction -> {
                viewModelScope.launch {
                    _sideEffectFlow.emit(WebViewSideEffect.ShowSnackbar(action.value))
                }
            }
        }
    }

    /**
     * Turns screen intents and WebViewEvent intents into actions one by one; any other ViewIntent
     * throws IllegalArgumentException and names the intent.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return when (intent) {
            is EventIntent.Init -> EventAction.Init
            is EventIntent.OpenDeepLink -> EventAction.OpenDeepLink(intent.deepLink)
            is EventIntent.ImpressionCoupon -> EventAction.ImpressionCoupon(
                intent.tabName,
                intent.id
            )
            is EventIntent.ClickCoupon -> EventAction.ClickCoupon(intent.tabName, intent.id)
            is EventIntent.SetCouponTab -> EventAction.SetCouponTab(intent.couponTab)
            is EventIntent.Refresh -> EventAction.Refresh
            is EventIntent.ImpressionCouponBraze -> EventAction.ImpressionCouponBraze(intent.tabName)
            is WebViewEvent.BooleanEvent -> WebViewAction.ShowLoadingAction(intent.value)
            is WebViewEvent.DismissProgressEvent -> WebViewAction.DismissProgressAction
            is WebViewEvent.ReloadEvent -> WebViewAction.ReloadAction
            is WebViewEvent.BackEvent -> WebViewAction.BackAction
            is WebViewEvent.ShowMessageEvent -> WebViewAction.ShowMessageAction(intent.value)
            is WebViewEvent.CallbackIdOnlyEvent -> WebViewAction.CallbackIdOnlyAction(intent.value)
            is WebViewEvent.CallbackEvent -> WebViewAction.CallbackAction(intent.value)
            is WebViewEvent.SetActionBarTitleEvent -> WebViewAction.SetActionBarTitleAction(intent.value)
            is WebViewEvent.CallbackIdEvent -> WebViewAction.CallbackIdAction(intent.value)
            else -> throw IllegalArgumentException("Unknown intent : $intent")
        }
    }

    companion object
}
