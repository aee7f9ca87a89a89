/*
 * Fills a Scaffold body with the activity's NavigationGraph, driven by the controller passed in,
 * so the graph shares one controller with the drawer menu that opens routes.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/** Scaffold content: the navigation graph, inset by the scaffold's padding. */
class NavHostPaddingLambda(
    private val activity: DesignSystemSimulatorActivity,
    private val navController: NavHostController,
) {
    @Composable
    fun renderContent(paddingValues: PaddingValues) {
        // Passing the padding in as a modifier keeps every route's screen out of the space the
        // scaffold reserves for the top bar.
        activity.NavigationGraph(
            navController = navController,
            modifier = Modifier.padding(paddingValues),
        )
    }
}
