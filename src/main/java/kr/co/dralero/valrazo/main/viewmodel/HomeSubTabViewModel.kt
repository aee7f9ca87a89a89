package kr.co.dralero.valrazo.main.viewmodel

import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.api.CommerceApi
import app.quamebex.QuameBexTabEntity
import base.BaseViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

/**
 * The sub-tabs of the home tab and the one to show. The deal event tab is there while a deal event
 * runs (deal-events/home), the popup store tab while remote config turns it on; the landing status
 * (status/landing) names the sub-tab to open first, unless a sub-tab was asked for ([selectSubTab]).
 */
class HomeSubTabViewModel(
    private val apiService: ApiService,
    private val commerceApi: CommerceApi,
) : BaseViewModel() {

    sealed class ViewIntent {
        class FetchHomeSubTabs : ViewIntent()
        data class SelectSubTab(val subTab: HomeSubTab) : ViewIntent()
    }

    /** The running deal event: its id, tab title and accent. */
    data class DealEventSession(val id: Int?, val title: String, val subTitle: String?)

    /** The popup store tab's title and accent. */
    data class PopupStoreTab(val title: String, val accent: String?)

    private val _subTabs = MutableStateFlow<List<HomeSubTab>>(emptyList())
    val subTabs: StateFlow<List<HomeSubTab>> = _subTabs

    /** The position to show; repeated when the same sub-tab is asked for again. */
    private val _selectedIndex = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val selectedIndex: SharedFlow<Int> = _selectedIndex

    private val _dealEventSession = MutableStateFlow<DealEventSession?>(null)
    val dealEventSession: StateFlow<DealEventSession?> = _dealEventSession

    private var popupStore: QuameBexTabEntity = QuameBexTabEntity()

    val tracker: PopupStoreTab
        get() = PopupStoreTab(popupStore.upperTabTitle, popupStore.upperTabAccentTitle)

    private var requestedSubTab: HomeSubTab? = null

    init {
        dispatch(ViewIntent.FetchHomeSubTabs())
    }

    fun dispatch(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.FetchHomeSubTabs -> fetchSubTabs()
            is ViewIntent.SelectSubTab -> selectSubTab(intent.subTab)
        }
    }

    /** The position of [subTab] in the current list, -1 when it is not there. */
    fun indexOfSubTab(subTab: HomeSubTab): Int = _subTabs.value.indexOf(subTab)

    /** Shows [subTab] now, or once the sub-tabs are loaded. A sub-tab that is not in the list is ignored. */
    fun selectSubTab(subTab: HomeSubTab) {
        requestedSubTab = subTab
        applySelection(null)
    }

    private fun fetchSubTabs() {
        viewModelScope.launch {
            val deal = runCatching { commerceApi.getDealEventHome().data }.getOrNull()
            _dealEventSession.value = deal?.title?.takeIf { it.isNotBlank() }?.let { DealEventSession(deal.id, it, deal.subTitle) }
            popupStore = RemoteConfigManager.getQuameBexTab()
            _subTabs.value = HomeSubTab.values().filter {
                when (it) {
                    HomeSubTab.DEAL_EVENT -> _dealEventSession.value != null
                    HomeSubTab.POPUP_STORE -> popupStore.quameBexEnable && popupStore.upperTabTitle.isNotBlank()
                    else -> true
                }
            }
            val landing = runCatching { apiService.getLandingStatus().data?.subTab }.getOrNull()
            applySelection(HomeSubTab.values().firstOrNull { it.name == landing })
        }
    }

    private fun applySelection(landing: HomeSubTab?) {
        val tabs = _subTabs.value
        if (tabs.isEmpty()) return
        val requested = requestedSubTab
        requestedSubTab = null
        val wanted = requested?.takeIf { it in tabs } ?: landing ?: return
        val index = tabs.indexOf(wanted)
        if (index >= 0) {
            _selectedIndex.tryEmit(index)
        }
    }
}
