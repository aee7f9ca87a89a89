/*
 * Loads the makeup page on each loadPage call, keeps it in page and builds the cards list from it;
 * the brand-input dialog flag is kept apart in LiveData and starts false.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.makeuptab.MakeupPageDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import model.MakeupCard

/** The makeup tab: its page (makeup/tabs/makeup/page), the page's cards, and whether the brand-input dialog shows. */
class MakeUpCollectionViewModel(private val apiService: ApiService) : ViewModel() {

    /** null until loaded. */
    private val mutablePage = MutableStateFlow<MakeupPageDto?>(null)
    val page: StateFlow<MakeupPageDto?> = mutablePage

    private val mutableCards = MutableStateFlow<List<MakeupCard>>(emptyList())
    val cards: StateFlow<List<MakeupCard>> = mutableCards

    private val mutableShowInputBrandDialog = MutableLiveData(false)
    val isShowInputBrandDialog: LiveData<Boolean> = mutableShowInputBrandDialog

    fun showInputBrandDialog() {
        mutableShowInputBrandDialog.value = true
    }

    fun dismissInputBrandDialog() {
        mutableShowInputBrandDialog.value = false
    }

    fun loadPage() {
        viewModelScope.launch {
            // A failed request or a null data field ends the coroutine here, leaving page and
            // cards at their earlier values, which are null and empty on the first load.
            val page = runCatching { apiService.getMakeupPage().await().data }.getOrNull() ?: return@launch
            // With card ids 3, 5, 3 only the first card with id 3 is kept, giving 3, 5; a null
            // title becomes an empty string.
            mutablePage.value = page
            // Card ids are LazyRow keys: a repeated id is dropped.
            mutableCards.value = page.cards.orEmpty().distinctBy { it.id }
                .map { MakeupCard(it.id, it.title.orEmpty(), it.imageUrl, it.landingUrl) }
        }
    }
}
