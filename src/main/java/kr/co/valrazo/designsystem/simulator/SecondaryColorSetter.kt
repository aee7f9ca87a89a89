package kr.co.valrazo.designsystem.simulator

import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * Callback form of a colour pick: each call overwrites the activity's secondary colour state.
 */
class SecondaryColorSetter(
    private val activity: DesignSystemSimulatorActivity,
) : Lambda<Unit>(1), (Color) -> Unit {
    override fun invoke(p1: Color) {
        setSecondaryColor(p1)
    }

    private fun setSecondaryColor(it: Color) {
        activity.secondaryColor.value = it
    }
}
