package kr.co.dralero.valrazo.presentation.event.viewmodel

import base.BaseViewModel
import logging.AppLogger

/** Sends a screen's log events: for now the impressions of a list's items, by position and place. */
class EventLogViewModel : BaseViewModel() {

    sealed class Action {
        data class ItemImpression(val position: Int, val location: String) : Action()
    }

    fun sendEvent(action: Action) {
        when (action) {
            is Action.ItemImpression -> AppLogger.d("item impression %d at %s", action.position, action.location)
        }
    }
}
