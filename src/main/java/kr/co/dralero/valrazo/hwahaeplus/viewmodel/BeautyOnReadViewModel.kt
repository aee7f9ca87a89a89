/*
 * Turns a read request for an id into a background call of the read use case. mapIntent converts
 * each Intent one-to-one into its matching Action, and handleAction runs that Action on the given
 * dispatcher.
 */
package kr.co.dralero.valrazo.hwahaeplus.viewmodel

import androidx.lifecycle.viewModelScope
import ih.BaseMviViewModel
import usecase.BeautyOnReadUsecase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import qi.ViewIntent

class BeautyOnReadViewModel(
    private val beautyOnReadUsecase: BeautyOnReadUsecase,
    private val ioDispatcher: CoroutineDispatcher
) : BaseMviViewModel<BeautyOnReadViewModel.Intent, BeautyOnReadViewModel.Action>() {

    sealed class Intent: ViewIntent {
        data class BeautyOnRead(val beautyonId: Int) : Intent()
    }

    sealed class Action : qi.Action {
        data class BeautyOnRead(val beautyonId: Int) : Action()
    }

    override fun mapIntent(intent: Intent): Action = when(intent) {
        is Intent.BeautyOnRead -> Action.BeautyOnRead(intent.beautyonId)
    }

    override fun handleAction(action: Action) {
        when(action) {
         is Action.BeautyOnRead -> viewModelScope.launch(ioDispatcher){
               beautyOnReadUsecase.execute(action.beautyonId)
            }
        }
    }

}
