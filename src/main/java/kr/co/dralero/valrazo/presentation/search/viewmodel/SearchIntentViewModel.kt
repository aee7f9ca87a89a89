/*
 * Turns view intents into actions and actions into search events for the screen. mapIntent accepts
 * only QueryIntent and throws IllegalArgumentException for any other intent. handleAction turns a
 * QueryAction into a SearchQueryAction carrying the same query and ignores every other action.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.viewModelScope
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import qi.Action
import qi.ViewIntent

/** 검색 MVI 아키텍쳐 */
class SearchIntentViewModel : BaseMviViewModel<ViewIntent, Action>() {

  sealed interface SearchAction {
    data class SearchQueryAction(val query: String) : SearchAction {
      override fun toString(): String = "Search(query=$query)"
    }
  }

  /**
   * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
   * suspends until the active collectors receive it.
   */
  private val mutableEvents = MutableSharedFlow<SearchAction>()
  val events: SharedFlow<SearchAction> = mutableEvents

  override fun handleAction(action: Action) {
    when (action) {
      is QueryAction -> {
        // Emitting inside a launched coroutine is needed because emit can suspend while collectors
        // are busy.
        viewModelScope.launch { mutableEvents.emit(SearchAction.SearchQueryAction(action.query)) }
      }
      else -> {}
    }
  }

  override fun mapIntent(intent: ViewIntent): Action {
    return if (intent is QueryIntent) QueryAction(intent.query)
    else throw IllegalArgumentException("Unknown intent")
  }

  companion object
}
