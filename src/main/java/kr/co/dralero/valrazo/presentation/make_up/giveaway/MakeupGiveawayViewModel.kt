/*
 * Sends one giveaway entry per call and turns the answer into a Result, which
 * MakeupGiveawayActivity collects from result.
 */
package kr.co.dralero.valrazo.presentation.make_up.giveaway

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.pigment.GiveawayRecordRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** The member's entry to the makeup giveaway of an event (makeup/giveaway-records). */
class MakeupGiveawayViewModel(private val apiService: ApiService) : ViewModel() {

    enum class Result { RECORDED, ALREADY_RECORDED, FAILED }

    /** null until an entry was sent. */
    private val mutableResult = MutableStateFlow<Result?>(null)
    val result: StateFlow<Result?> = mutableResult

    fun record(eventId: Int) {
        viewModelScope.launch {
            // runCatching turns any exception from the request or from await into null, and a
            // response whose data is null also gives null; both end as FAILED below.
            val response = runCatching { apiService.createGiveawayRecord(GiveawayRecordRequest(eventId)).await().data }.getOrNull()
            mutableResult.value = when {
                response == null -> Result.FAILED
                // isRecorded true means this call recorded the entry; false is read as an entry
                // that had been recorded before.
                response.isRecorded -> Result.RECORDED
                else -> Result.ALREADY_RECORDED
            }
        }
    }
}
