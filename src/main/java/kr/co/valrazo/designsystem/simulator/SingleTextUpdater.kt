/*
 * A callback that replaces singleText's value with each string it receives, so its readers
 * recompose.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.runtime.MutableState

class SingleTextUpdater(
    private val singleText: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        singleText.value = text
    }
}
