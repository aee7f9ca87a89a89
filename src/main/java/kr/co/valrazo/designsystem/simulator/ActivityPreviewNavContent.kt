package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

/** Navigation destination content that shows a screen provided by the simulator activity. */
class ActivityPreviewNavContent(
    private val activity: DesignSystemSimulatorActivity,
    private val modifier: Modifier
) {
    @Composable
    fun render(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        activity.PreviewScreen(modifier)
    }
}
