/*
 * Backs the home screen. It loads shortcuts with a coroutine, and banners, items and the profile
 * through Rx streams passed to ApiCallHelper.subscribe. Results go out as LiveData or StateFlow.
 * Each Rx subscription is registered with compositeDisposable(). Banners are turned into deep link
 * items and filtered with the router before they are published. userId must be assigned before
 * loadItems runs, and the layout coordinates of screen sections are kept by name.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.entity.ShortcutEntity
import base.BaseViewModel
import benefit.RollingBanner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.data.user.UserRepositoryImpl
import kr.co.dralero.valrazo.domain.home.usecase.GetHomeShortcutsUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.home.data.HomeRepository
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import uimodel.DeepLinkItem
import uimodel.ProfileImage
import io.reactivex.rxkotlin.addTo

class HomeViewModel4(
    private val getHomeShortcutsUseCase: GetHomeShortcutsUseCase,
    private val getUserUseCase: GetSignedInUserUseCase,
    private val homeRepository: HomeRepository,
    private val userRepository: UserRepositoryImpl,
    private val internalLinkManager: DeepLinkRouter
) : BaseViewModel() {

    /**
     * Must be set before loadItems; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String

    val loading = MutableLiveData(false)

    private val mutableItems = MutableLiveData<List<RollingBanner>>()
    val items: LiveData<List<RollingBanner>>
        get() = mutableItems

    private val mutableProfileImage = MutableLiveData<ProfileImage>()
    val profileImage: LiveData<ProfileImage>
        get() = mutableProfileImage

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String>
        get() = mutableTitle

    private val mutableFlag = MutableLiveData<Boolean>()
    val flag: LiveData<Boolean>
        get() = mutableFlag

    /**
     * Starts as an empty list, so observers get a value before loadShortcuts finishes.
     */
    private val mutableShortcuts =
        MutableLiveData<List<ShortcutEntity>>(emptyList())
    val shortcuts: LiveData<List<ShortcutEntity>>
        get() = mutableShortcuts

    private val mutableItemsFlow = MutableStateFlow<List<DeepLinkItem>>(emptyList())
    val itemsFlow: StateFlow<List<DeepLinkItem>>
        get() = mutableItemsFlow

    /**
     * Starts true and changes only through setRefreshing.
     */
    private val mutableRefreshing = MutableStateFlow(true)
    val refreshing: StateFlow<Boolean>
        get() = mutableRefreshing

    private val mutableOverlay = MutableStateFlow(false)
    val overlay: StateFlow<Boolean>
        get() = mutableOverlay

    /**
     * Keyed by section name; a later put for the same name replaces the earlier coordinates.
     */
    val sectionLayouts = mutableMapOf<String, LayoutCoordinates>()

    fun loadShortcuts() {
        viewModelScope.launch {
            // first() suspends until the use case's flow emits, then stops collecting, so later
            // emissions are ignored. A flow that completes without emitting makes first() throw
            // NoSuchElementException.
            val value = getHomeShortcutsUseCase().first()

            mutableShortcuts.value = value
        }
    }


    fun refreshItems() {
        // The overlay is set here and again in doOnSubscribe. It is cleared by doFinally or the
        // timer, whichever comes first.
        setOverlay(true)
        // Hide the overlay after five seconds even if the request is still running
        viewModelScope.launch {
            delay(5000L)
            setOverlay(false)
        }
        // On success, itemsFlow is replaced with the mapped and filtered banners. On error, it is
        // cleared to an empty list. For example, an item with an empty linkUrl whose scheme the
        // router supports fails both tests and is dropped.
        ApiCallHelper.subscribe(
                homeRepository
                    .fetchBanners()
                    .doOnSubscribe { setOverlay(true) }
                    .doFinally { setOverlay(false) },
                { banners ->
                    mutableItemsFlow.value = banners
                        .map { DeepLinkItem.fromBanner(it) }
                        .filter { item ->
                            val uri = item.uri
                            // The empty check comes first, so isValrazoUri is never called for
                            // items without a linkUrl.
                            val isValrazoDeeplink =
                                item.linkUrl.isNotEmpty() && internalLinkManager.isValrazoUri(uri)
                            // An item is dropped only when the router supports its scheme but it
                            // is not a valrazo link with a non-empty linkUrl.
                            isValrazoDeeplink || !internalLinkManager.isSupportedScheme(uri.scheme)
                        }
                },
                { _ ->
                    mutableItemsFlow.value = emptyList()
                }

            ).addTo(compositeDisposable())
    }

    /**
     * Errors are ignored, so items keeps its previous list when the fetch fails.
     */
    fun loadItems() {
        ApiCallHelper.subscribe(
                homeRepository.fetchItems(userId),
                { items: List<RollingBanner> ->
                    mutableItems.value = items
                },
                { _ -> }
            ).addTo(compositeDisposable())
    }

    /**
     * Image, title and flag are set together from one profile response; a failure leaves all three
     * unchanged.
     */
    fun loadProfile() {
        ApiCallHelper.subscribe(
                homeRepository.fetchProfile(),
                { profile ->
                    mutableProfileImage.value = ProfileImage.fromUrl(profile.profile().imageUrl)
                    mutableTitle.value = profile.title()
                    mutableFlag.value = profile.showFlag()
                },
                { _ -> }
            ).addTo(compositeDisposable())
    }


    fun setRefreshing(value: Boolean) {
        mutableRefreshing.value = value
    }

    /**
     * StateFlow does not re-emit an equal value, so setting true twice in a row notifies
     * collectors only once.
     */
    fun setOverlay(value: Boolean) {
        mutableOverlay.value = value
    }

    val isLoggedIn: Boolean
        get() {
            // Asks the use case on every read; a user id of 0 counts as not logged in.
            return getUserUseCase.getUser().id != 0
        }


    fun putSectionCoordinates(section: String, layoutCoordinates: LayoutCoordinates) {
        sectionLayouts[section] = layoutCoordinates
    }

    companion object
}
