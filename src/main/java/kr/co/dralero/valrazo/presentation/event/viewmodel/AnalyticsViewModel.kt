package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.ViewModel
import logging.AppLogger

/** Logs the views of the benefit tab's events, like [EventLogViewModel] does for impressions. */
class AnalyticsViewModel : ViewModel() {

    fun onIntent(intent: UserIntent) {
        when (intent) {
            is UserIntent.LogEventView -> AppLogger.d("event view %d on %s", intent.id, intent.screenName)
        }
    }

    sealed class UserIntent {
        data class LogEventView(val id: Int, val screenName: String) : UserIntent()
    }
}
