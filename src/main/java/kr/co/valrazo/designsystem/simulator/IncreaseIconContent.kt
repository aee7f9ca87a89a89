/*
 * Icon for the stepper's increase button, drawn in the button's row scope through the shared
 * increaseIcon lambda; the auto-mirrored arrow flips in right-to-left layouts.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable

object IncreaseIconContent {
    @Composable
    fun render(button: RowScope) {
        Icon(Icons.AutoMirrored.Filled.ArrowForward, "증가")
    }
}
