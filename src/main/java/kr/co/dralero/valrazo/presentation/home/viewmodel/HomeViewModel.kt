/*
 * Holds the home tab's state and relays web-view events. Intents are turned into Actions by
 * mapIntent, and handleAction turns those Actions into WebViewEvent emissions on eventFlow. The
 * feed loads in parts (rolling banners, shortcuts, ValraZo+ contents, MD picks and footer info),
 * and a failed part mostly falls back to an empty list. Rx requests are kept in feedDisposables
 * until onCleared, while shortcuts and the "home-custom" shelf run as coroutines in viewModelScope
 * and set Compose-observable uiState. Two plain maps record where bands and sections lie on
 * screen.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.entity.ShortcutEntity
import banner.Banner
import beautyon.BeautyOnContent
import ih.BaseMviViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import mdpick.MdPick
import recommendation.RecommendationItem
import user.User
import xf.GetRecommendationsUseCase
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import qi.Action
import qi.ActionWebView
import qi.ViewIntent
import qi.WebViewEvent
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost

class HomeViewModel(
    private val apiService: ApiService,
    private val getUserUseCase: GetSignedInUserUseCase,
    private val getUserIdUseCase: GetUserTokenUseCase,
) : BaseMviViewModel<ViewIntent, Action>() {
    /**
     * Created with no replay and no buffer: emit suspends until current collectors take the event,
     * and an event emitted while nobody collects is lost.
     */
    private val _eventFlow = MutableSharedFlow<WebViewEvent>()
    val eventFlow: SharedFlow<WebViewEvent> = _eventFlow

    /**
     * Each branch launches a coroutine because emit suspends; actions not listed, such as
     * NoneAction, are ignored.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is ActionWebView.SetActionBarTitle -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.SetActionBarTitleEvent(action.title))
                }
            }
            is ActionWebView.Boolean -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.BooleanEvent(action.value))
                }
            }
            is ActionWebView.Callback -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackEvent(action.value))
                }
            }
            is ActionWebView.CallbackIdOnly -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackIdOnlyEvent(action.value))
                }
            }
            is ActionWebView.DismissProgress -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.DismissProgressEvent)
                }
            }
            is ActionWebView.CallbackId -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackId(action.value))
                }
            }
            is ActionWebView.CallbackLiveId -> {
                viewModelScope.launch {
                    _eventFlow.emit(WebViewEvent.CallbackIdEvent(action.value))
                }
            }
            else -> {
                Unit
            }

        }
    }

    /**
     * CallbackIdEvent maps to ActionWebView.CallbackId, whose handler emits
     * WebViewEvent.CallbackId. Any intent not listed here becomes NoneAction, which handleAction
     * does nothing with.
     */
    override fun mapIntent(intent: ViewIntent): Action = when (intent) {
        is WebViewEvent.SetActionBarTitleEvent ->
            ActionWebView.SetActionBarTitle(intent.value)
        is WebViewEvent.BooleanEvent ->
            ActionWebView.Boolean(intent.value)
        is WebViewEvent.CallbackEvent ->
            ActionWebView.Callback(intent.value)
        is WebViewEvent.CallbackIdOnlyEvent ->
            ActionWebView.CallbackIdOnly(intent.value)
        is WebViewEvent.DismissProgressEvent ->
            ActionWebView.DismissProgress
        is WebViewEvent.CallbackIdEvent ->
            ActionWebView.CallbackId(intent.value)
        else -> ActionWebView.NoneAction
    }

    /**
     * Reads the remote-config value again on every call, so it reflects the latest fetched config.
     */
    fun getWeatherCheckStyle(): String = RemoteConfigManager.getString("weather_check_ggultip_style")

    // The home feed (main/home/now): rolling banner, shortcuts, ValraZo+ contents, MD picks, footer.
    private val feedDisposables = CompositeDisposable()

    /** Read on every access: the signed-in user (id 0 when no one is signed in) and the session token. */
    val user: User
        get() = getUserUseCase.getUser()

    /**
     * Read fresh on each access from the use case, as user is.
     */
    val userId: String
        get() = getUserIdUseCase.getUserToken()

    /**
     * An empty token becomes null: "" gives null, "abc" gives "abc".
     */
    val btsCookie: String?
        get() = userId.ifEmpty { null }

    /** Where the feed's horizontal Compose bands lie on screen, by band name. */
    val composeBounds = mutableMapOf<String, LayoutCoordinates>()

    /**
     * This method and updateLayoutCoordinates both overwrite the entry for key, so the later call
     * wins. The map is not observable, and writing to it triggers no recomposition.
     */
    fun setViewSize(key: String, layoutCoordinates: LayoutCoordinates) {
        composeBounds[key] = layoutCoordinates
    }

    fun updateLayoutCoordinates(key: String, layoutCoordinates: LayoutCoordinates) {
        composeBounds[key] = layoutCoordinates
    }

    /**
     * A plain field, so setting it notifies no observer.
     */
    var isPopupShowing = false

    private val _userProfile = MutableLiveData<String?>()
    val userProfile: LiveData<String?> = _userProfile

    /**
     * Assigning LiveData.value must happen on the main thread.
     */
    fun setUserProfile(profile: String?) {
        _userProfile.value = profile
    }

    /** The rolling banner rolls only while the feed is resumed. */
    private val _isResumed = MutableStateFlow(false)
    val isResumed: StateFlow<Boolean> = _isResumed

    fun setResumed(resumed: Boolean) {
        _isResumed.value = resumed
    }

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _banners = MutableStateFlow<List<Banner>>(emptyList())
    val banners: StateFlow<List<Banner>> = _banners

    private val _shortcuts = MutableStateFlow<List<ShortcutEntity>>(emptyList())
    val shortcuts: StateFlow<List<ShortcutEntity>> = _shortcuts

    private val _beautyOns = MutableLiveData<List<BeautyOnContent>>()
    val beautyOns: LiveData<List<BeautyOnContent>> = _beautyOns

    private val _mdPickGoods = MutableLiveData<List<MdPick>>()
    val mdPickGoods: LiveData<List<MdPick>> = _mdPickGoods

    val isInfoExpanded = MutableLiveData(false)

    private val _bizInfo = MutableLiveData<String>()
    val bizInfo: LiveData<String> = _bizInfo

    private val _bizInfoUrl = MutableLiveData<String>()
    val bizInfoUrl: LiveData<String> = _bizInfoUrl

    private val _allianceUrl = MutableLiveData<String>()
    val allianceUrl: LiveData<String> = _allianceUrl

    /** A failed request leaves the banner empty; the pager then shows nothing. */
    fun fetchBanners() {
        // Set to true before the request, and set back to false in both the success and the error
        // callback.
        _isLoading.value = true
        feedDisposables.add(ApiCallHelper.subscribeSingle(apiService.getMainRollingBanners(), { response ->
            _isLoading.value = false
            // Null data becomes an empty list, and each item is converted with Banner.from.
            _banners.value = response.data.orEmpty().map { Banner.from(it) }
        }, {
            _isLoading.value = false
            _banners.value = emptyList()
        }))
    }

    fun fetchShortcuts() {
        // runCatching turns any thrown failure into an empty list, so a failed request clears the
        // shortcuts.
        viewModelScope.launch {
            val shortcuts = runCatching {
                apiService.getShortcuts(ShortcutEntity.ShortcutType.HOME.name).data.orEmpty().map { it.toEntity() }
            }.getOrDefault(emptyList())
            _shortcuts.value = shortcuts
        }
    }

    fun fetchBeautyOns() {
        // user.id is read when the request is built; with nobody signed in it is sent as "0".
        feedDisposables.add(ApiCallHelper.subscribeSingle(apiService.getValrazoPlusHome2(user.id.toString()), { contents ->
            _beautyOns.value = contents.map { BeautyOnContent.from(it) }
        }, { _beautyOns.value = emptyList() }))
    }

    fun fetchMdPickGoods() {
        // mapNotNull drops every entry for which MdPick.from returns null.
        feedDisposables.add(ApiCallHelper.subscribeSingle(apiService.getMdPicks(), { response ->
            _mdPickGoods.value = response.data.orEmpty().mapNotNull { MdPick.from(it) }
        }, { _mdPickGoods.value = emptyList() }))
    }

    /** The footer's business info; its links come from remote config. */
    fun fetchFooterInfo() {
        // The two links are set at once from remote config, before the license request starts.
        _bizInfoUrl.value = RemoteConfigManager.getString("biz_info_url")
        _allianceUrl.value = RemoteConfigManager.getString("alliance_url")
        // Joins the non-null parts: "A" and "123" give "A | 123", and "A" with a null number gives
        // "A". The error callback is empty, so bizInfo keeps its earlier value, or none at first.
        feedDisposables.add(ApiCallHelper.subscribeSingle(apiService.getHomeLicense(), { license ->
            _bizInfo.value = listOfNotNull(license.companyName, license.businessNumber).joinToString(" | ")
        }, {}))
    }

    // The "home-custom" shelf (HomeRecommendationSectionFragment, a child of the feed sharing this view model).
    private val getRecommendationsUseCase = GetRecommendationsUseCase(apiService)

    /**
     * Compose state with a private setter: only this class changes it, and composables that read
     * it recompose when it does.
     */
    var uiState: HomeRecommendationUiState by mutableStateOf(HomeRecommendationUiState.Idle)
        private set

    /** Where the shelf lies on screen, by section name. */
    val sectionCoordinates = mutableMapOf<String, LayoutCoordinates>()

    /**
     * Overwrites any earlier coordinates for the same section name.
     */
    fun saveSectionCoordinates(section: String, layoutCoordinates: LayoutCoordinates) {
        sectionCoordinates[section] = layoutCoordinates
    }

    /** A failed request leaves the shelf out (Error). */
    fun loadShoppingSection() {
        viewModelScope.launch {
            // catch handles only errors from upstream of it, not ones thrown inside collect. Each
            // emitted result replaces uiState.
            getRecommendationsUseCase("home-custom", null, RemoteConfigManager.getRecommendHomeCustom())
                .catch { uiState = HomeRecommendationUiState.Error }
                .collect { result ->
                    val header = result.header
                    // reason may be null; every reason field then becomes an empty string or an
                    // empty list.
                    val reason = header.reason
                    // reasonProductName uses the first reason product: brand "X" and product "Y"
                    // give "X Y", and an empty brand with "Y" gives "Y" after trim.
                    // reasonUserAction takes header.hasMore.
                    uiState = HomeRecommendationUiState.Success(
                        requestId = result.requestId,
                        title = header.title.text,
                        highlightKeywords = header.title.highlightKeywords.orEmpty(),
                        subTitle = header.subTitle.orEmpty(),
                        reasonUserAction = header.hasMore,
                        reasonProductName = reason?.products?.firstOrNull()?.let { "${it.brandName} ${it.productName}".trim() }.orEmpty(),
                        reasonThumbnails = reason?.products.orEmpty().map { it.thumbnail },
                        reasonSortStandard = reason?.sortStandard.orEmpty(),
                        reasonSubTitle = reason?.userAction.orEmpty(),
                        recommendations = result.recommendations.map { RecommendationItem.fromResponse(it) },
                    )
                }
        }
    }

    /**
     * No replay: a collector sees only the actions emitted after it subscribes.
     */
    private val _cartCountFlow = MutableSharedFlow<Action>()
    /** The top-bar taps ([ShowCartAction], [ShowMenuAction]) for the tab that shows the bar to carry out. */
    val cartCountFlow: SharedFlow<Action> = _cartCountFlow

    /** Opens the cart (its deep link). */
    fun showCart(context: Context) = openLink(context, DeepLinkHost.CART)

    /** Opens the menu (the settings' deep link). */
    fun showMenu(context: Context) = openLink(context, DeepLinkHost.SETTING)

    private fun openLink(context: Context, host: DeepLinkHost) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("valrazo://" + host.host)).setPackage(context.packageName))

    /**
     * Clearing disposes the pending Rx requests, so their callbacks no longer write into this view
     * model. viewModelScope coroutines are cancelled by the framework.
     */
    override fun onCleared() {
        feedDisposables.clear()
        super.onCleared()
    }
}
