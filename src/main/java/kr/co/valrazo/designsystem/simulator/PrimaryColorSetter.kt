/*
 * A one-argument callback that writes the color it receives into the activity's primaryColor
 * state, replacing the previous value.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class PrimaryColorSetter(
    private val activity: DesignSystemSimulatorActivity,
) : Lambda<Unit>(1), (Color) -> Unit {
    override fun invoke(color: Color) {
        setPrimaryColor(color)
    }

    private fun setPrimaryColor(color: Color) {
        activity.primaryColor.value = color
    }
}
