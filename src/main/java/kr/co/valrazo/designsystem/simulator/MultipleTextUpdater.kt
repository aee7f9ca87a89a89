/*
 * A (String) -> Unit callback that writes each string into the shared state, so its readers
 * recompose.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.runtime.MutableState

class MultipleTextUpdater(
    private val multipleText: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        multipleText.value = text
    }
}
