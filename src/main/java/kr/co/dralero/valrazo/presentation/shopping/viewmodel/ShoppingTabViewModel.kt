/*
 * Fetches shopping tabs through fetchEventsOrEmpty, maps them to presentation models and publishes
 * them through tabs, then publishes the chosen list position through selectedIndex. Errors are
 * discarded, so a failed fetch leaves both LiveData values unchanged. The subscription is added to
 * the base class's disposables.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kr.co.dralero.valrazo.domain.shopping.usecase.CommerceEventFallbackUseCase
import kr.co.dralero.valrazo.presentation.shopping.model.ShoppingTab
import kr.co.dralero.valrazo.presentation.shopping.model.toPresentationModel

import benefit.BenefitEntry as ShoppingTabEntity

import base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper

class ShoppingTabViewModel(private val getShoppingTabsUseCase: CommerceEventFallbackUseCase) : BaseViewModel() {

    private val mutableTabs = MutableLiveData<List<ShoppingTab>>()

    val tabs: LiveData<List<ShoppingTab>> = mutableTabs

    private val mutableSelectedIndex = MutableLiveData<Int>()

    val selectedIndex: LiveData<Int> = mutableSelectedIndex

    /**
     * tabindex is matched against each tab's own index field, not its list position. For example,
     * with tab indexes [5, 7, 9], tabindex 7 selects position 1 and the callback gets 7, while
     * tabindex 8 selects position 0 and the callback gets null.
     */
    fun loadTabs(tabindex: Int? = null, onTabExpected: (Int?) -> Unit = DefaultTabCallback) {
        // mutableTabs is set before the selection is computed because findTabIndex reads the
        // published list.
        ApiCallHelper.subscribe(
            getShoppingTabsUseCase.fetchEventsOrEmpty(),
            onSuccess = { tabs: List<ShoppingTabEntity> ->
                mutableTabs.value = tabs.map(ShoppingTabEntity::toPresentationModel)

                // Select the requested tab if present, otherwise the first one
                val desiredTab = tabindex?.let { i -> tabs.firstOrNull { it.index == i } }
                val fallbackTab: ShoppingTabEntity? = desiredTab ?: tabs.firstOrNull()
                mutableSelectedIndex.value = fallbackTab?.let { tab -> findTabIndex(tab.index) ?: 0 } ?: 0
                onTabExpected.invoke(desiredTab?.index)
            },
            onError = IgnoreErrorCallback
        ).addTo(disposables())
    }

    /**
     * Returns the position of the first tab whose index equals i, -1 if none matches, or null
     * before any list is published.
     */
    fun findTabIndex(i: Int) = mutableTabs.value?.indexOfFirst { it.index == i }

    /**
     * The onError handler discards the throwable.
     */
    private object IgnoreErrorCallback : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) = Unit
    }

    private object DefaultTabCallback : (Int?) -> Unit {

        override fun invoke(tabIndex: Int?) = Unit
    }
}
