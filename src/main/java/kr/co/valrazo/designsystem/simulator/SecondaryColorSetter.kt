/*
 * Works like PrimaryColorSetter, except that each color it is invoked with replaces the activity's
 * secondaryColor state.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class SecondaryColorSetter(
    private val activity: DesignSystemSimulatorActivity,
) : Lambda<Unit>(1), (Color) -> Unit {
    override fun invoke(color: Color) {
        setSecondaryColor(color)
    }

    private fun setSecondaryColor(color: Color) {
        activity.secondaryColor.value = color
    }
}
