package kr.co.dralero.valrazo.presentation.award.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.award.AwardHomeDto
import app.award.AwardYearDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** The awards tab: the awards by year (newest first) and, per award, its home (winning products). */
class AwardViewModel(private val apiService: ApiService) : ViewModel() {

    /** null until loaded; empty when there are none or they could not be loaded. */
    private val mutableYears = MutableStateFlow<List<AwardYearDto>?>(null)
    val years: StateFlow<List<AwardYearDto>?> = mutableYears

    private val mutableHomes = MutableStateFlow<Map<Int, AwardHomeDto>>(emptyMap())
    val homes: StateFlow<Map<Int, AwardHomeDto>> = mutableHomes

    fun loadYears() {
        if (mutableYears.value != null) return
        viewModelScope.launch {
            mutableYears.value = runCatching { apiService.getAwardYears(true).await().data.orEmpty() }.getOrElse { emptyList() }
        }
    }

    fun loadHome(awardId: Int) {
        if (mutableHomes.value.containsKey(awardId)) return
        viewModelScope.launch {
            runCatching { apiService.getAwardHome(awardId).await().data }.getOrNull()?.let {
                mutableHomes.value = mutableHomes.value + (awardId to it)
            }
        }
    }

    /** The page of the award [awardId] (from a link), or the first (newest) when there is no such award. */
    fun pageOf(awardId: Int): Int = years.value.orEmpty().indexOfFirst { it.id == awardId }.coerceAtLeast(0)
}
