/*
 * A suspending callable that mirrors a Compose Boolean state onto a loading spinner.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState

/** Shows or hides the loading spinner from a Compose state. */
class LoadingSpinnerCollector(
    private val loadingState: LoadingSpinnerState,
    private val loading: State<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reads loading.value only once per call, so each invocation applies the current value;
        // the spinner does not follow later changes until invoke is called again.
        if (loading.value) {
            loadingState.show()
        } else {
            loadingState.hide()
        }
    }
}
