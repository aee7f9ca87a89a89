package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kr.co.dralero.valrazo.R

/** Title text of the simulator's app bar. */
object AppBarTitleSingleton {
    /**
     * Shared title content with no inputs.
     */
    @Composable
    fun render() {
        // The text is read from the string resources.
        Text(stringResource(R.string.title_activity_design_system_simulator))
    }
}
