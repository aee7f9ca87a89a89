/*
 * Turns web-view events into shopping actions, and those actions into one-shot effects published
 * on a shared flow. Each listed event type maps to exactly one action and one effect, and any
 * value is passed along unchanged. Unlisted intents become a no-op action that produces no effect.
 * Effects are typed Any, so collectors must check the concrete type to tell them apart.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.lifecycle.viewModelScope
import ih.BaseMviViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import qi.Action
import qi.CategoryExploreIntentCreator
import qi.ShoppingActions
import qi.ViewIntent
import qi.WebViewEvent

class ShoppingIntentViewModel : BaseMviViewModel<ViewIntent, Action>() {

    /**
     * Created with default settings, so there is no replay and no buffer. An effect emitted while
     * nothing is collecting is dropped, and emit suspends until every active collector has taken
     * it.
     */
    private val mutableEffects = MutableSharedFlow<Any>()
    val effects: SharedFlow<Any> = mutableEffects


    /**
     * Pure mapping with no side effects. The else branch catches any ViewIntent that is not one of
     * the listed WebViewEvent subtypes.
     */
    override fun mapIntent(intent: ViewIntent): Action {
        return when (intent) {
            is WebViewEvent.BooleanEvent -> ShoppingActions.BooleanAction(intent.value)
            is WebViewEvent.DismissProgressEvent -> ShoppingActions.DismissProgressAction
            is WebViewEvent.SetActionBarTitleEvent -> ShoppingActions.SetActionBarTitleAction(intent.value)
            is WebViewEvent.RefreshEvent -> ShoppingActions.RefreshAction
            is WebViewEvent.BackEvent -> ShoppingActions.BackAction
            is WebViewEvent.UrlEvent -> ShoppingActions.UrlAction(intent.value)
            is WebViewEvent.CallbackIdOnlyEvent -> ShoppingActions.CallbackIdOnlyAction(intent.value)
            is WebViewEvent.CallbackEvent -> ShoppingActions.CallbackAction(intent.value)
            is WebViewEvent.CallbackIdEvent -> ShoppingActions.CallbackIdAction(intent.value)
            else -> ShoppingActions.NoOpAction
        }
    }

    /**
     * Each branch emits from its own coroutine on viewModelScope, so this method returns at once
     * even when collectors are slow. Emissions still pending are cancelled when the scope is
     * cleared. NoOpAction and any other unlisted action reach the empty else branch and emit
     * nothing.
     */
    override fun handleAction(action: Action) {
        when (action) {
            is ShoppingActions.BooleanAction -> {
                viewModelScope.launch {
                    // The flag passes through unchanged, so BooleanAction(true) becomes
                    // BooleanEffect(true).
                    mutableEffects.emit(CategoryExploreIntentCreator.BooleanEffect(action.value))
                }
            }

            is ShoppingActions.DismissProgressAction -> {
                viewModelScope.launch {
                    // This effect carries no data, so collectors can only recognise it by its
                    // type.
                    mutableEffects.emit(CategoryExploreIntentCreator.DismissProgressEffect)
                }
            }

            is ShoppingActions.SetActionBarTitleAction -> {
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.SetActionBarTitleEffect(action.value))
                }
            }

            is ShoppingActions.RefreshAction -> {
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.RefreshEffect)
                }
            }

            is ShoppingActions.BackAction -> {
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.BackEffect)
                }
            }

            is ShoppingActions.UrlAction -> {
                // The URL is forwarded exactly as received, and nothing here parses or checks it.
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.UrlEffect(action.value))
                }
            }

            is ShoppingActions.CallbackIdOnlyAction -> {
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.CallbackIdOnlyEffect(action.value))
                }
            }

            is ShoppingActions.CallbackAction -> {
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.CallbackEffect(action.value))
                }
            }


            is ShoppingActions.CallbackIdAction -> {
                viewModelScope.launch {
                    mutableEffects.emit(CategoryExploreIntentCreator.CallbackIdEffect(action.value))
                }
            }
            else -> {}
        }
    }

}
