/*
 * Holds the state for a shopping shortcuts section: banners loaded once over Rx, shopping items
 * streamed from a coroutine flow, and layout coordinates recorded per section. Each flow emission
 * replaces itemList. A list of more than ten items is shown as its first nine plus a MORE entry,
 * and a shorter list is shown whole. toggleExpanded switches between that truncated view and the
 * full list plus a COLLAPSE entry. Both views are rebuilt from itemList, so toggling before the
 * first emission yields a list holding only the MORE or COLLAPSE entry.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ej.BannerItemMapper
import ej.ShoppingItem
import ej.ShoppingItemMapper
import ej.ShoppingItemType
import logging.AppLogger
import ih.BaseViewModel
import jg.ShoppingHomeRepository
import shopping.ShoppingBanner
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingShortcutsFlowUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class ShoppingShortcutsViewModel(
    private val shoppingRepository: ShoppingHomeRepository,
    private val getShoppingShortcutsUseCase: ShoppingShortcutsFlowUseCase,
) : BaseViewModel() {

    companion object

    // coordinates //
    val sectionCoordinates: MutableMap<String, LayoutCoordinates> = mutableMapOf()

    // items //
    private val mutableItems = MutableLiveData<List<ShoppingBanner>>()
    val items: LiveData<List<ShoppingBanner>> = mutableItems

    /**
     * Starts as an empty list, so observers get a value before the flow emits.
     */
    private val mutableVisibleItems = MutableLiveData<List<ShoppingItem>>(listOf())
    val visibleItems: LiveData<List<ShoppingItem>> = mutableVisibleItems
    /**
     * Set to true by showMoreItems and by a short emission, and set to false only by
     * showCollapseItem.
     */
    private var expanded: Boolean = true // 아이템 확장, 축소 여부
        private set

    private var itemList: List<ShoppingItem> = emptyList() // 아이템 list

    /**
     * Each banner is mapped with BannerItemMapper. On error an empty list is posted, which
     * replaces any banners already shown.
     */
    fun loadShortcuts() {

        ApiCallHelper.subscribe(
                        shoppingRepository
                                .getShortcuts()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { showLoading() }
                                .doFinally { hideLoading() },
                        onSuccess = {
                            mutableItems.postValue(
                                    it.map {
                                        BannerItemMapper.toItem(it)
                                    }
                            )
                        },
                        onError = {
                            mutableItems.postValue(listOf())
                            AppLogger.e(it)
                        }
                ).addTo(compositeDisposable)
    }

    fun observeShortcuts() {

        // Each call launches another collector in viewModelScope, so calling this twice collects
        // the flow twice.
        viewModelScope.launch {
            getShoppingShortcutsUseCase.shortcuts()
                    .onStart {
                        showLoading()
                    }
                    .catch {
                        // The error is swallowed after hiding the loader, so visibleItems keeps
                        // whatever it last held.
                        hideLoading()
                    }
                    .collect {
                        // The shortcuts have arrived: this collector's loading (onStart) ends.
                        hideLoading()
                        itemList = it.map(ShoppingItemMapper::toItem)
                        // For example, 12 items post the first 9 plus MORE, which is 10 entries.
                        // Exactly 10 items post all 10 with no MORE entry.
                        if (itemList.size > 10) {
                            showMoreItems()
                        } else {
                            setExpanded(true)
                            mutableVisibleItems.postValue(itemList)
                        }
                    }
        }
    }

    fun setSectionCoordinates(section: String, layoutCoordinates: LayoutCoordinates) {
        // A repeated section key overwrites the earlier coordinates.
        sectionCoordinates.put(section, layoutCoordinates)
    }

    fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
    }

    fun toggleExpanded(isExpanded: Boolean) {
        // An argument of true shows the full list with COLLAPSE, and false shows the truncated
        // list with MORE.
        if (isExpanded) showCollapseItem()
        else showMoreItems()
    }

    fun showMoreItems() {
        expanded = true
        // take(9) keeps at most nine items. With fewer than nine, all of them are kept and MORE
        // still follows.
        val dataList: MutableList<ShoppingItem> = itemList.take(9).toMutableList()
        dataList.add(
                ShoppingItem(
                        type = ShoppingItemType.MORE,
                        title = "더보기",
                        description = "",
                        category = "",
                        iconImageUrl = ""
                )
        )
        mutableVisibleItems.postValue(
                dataList
        )
    }

    fun showCollapseItem() {
        expanded = false
        // Copies the list, so adding the COLLAPSE entry leaves itemList unchanged for later
        // toggles.
        val dataList: MutableList<ShoppingItem> = itemList.toMutableList()
        dataList.add(
                ShoppingItem(
                        type = ShoppingItemType.COLLAPSE,
                        title = "접기",
                        description = "",
                        category = "",
                        iconImageUrl = ""
                )
        )
        mutableVisibleItems.postValue(
                dataList
        )
    }
}
