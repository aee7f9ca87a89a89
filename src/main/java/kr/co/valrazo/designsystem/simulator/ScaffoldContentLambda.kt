package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.rememberNavController

/**
 * The simulator's whole screen: app bar on top, the component menu in the drawer, the selected
 * component's screen in the body.
 */
class ScaffoldContentLambda(
    private val activity: DesignSystemSimulatorActivity
) {
    @Composable
    fun Content() {
        val navController = rememberNavController()
        val scaffoldState = rememberScaffoldState()
        // Remembered coroutine scope, created once per composition
        val rememberCoroutineScope = rememberCoroutineScope()
        // Drawer gestures only work while the drawer is open, so a swipe on a component screen
        // is not taken for a drawer swipe.
        val drawerGesturesEnabled = scaffoldState.drawerState.isOpen

        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                ScaffoldSnackbarContent(
                    rememberCoroutineScope,
                    scaffoldState
                ).drawScaffoldContent()
            },
            drawerContent = {
                ScaffoldBodyContent(
                    activity,
                    navController,
                    rememberCoroutineScope,
                    scaffoldState
                ).composeScaffoldBody()
            },
            drawerGesturesEnabled = drawerGesturesEnabled,
        ) { paddingValues ->
            NavHostPaddingLambda(
                activity,
                navController
            ).renderContent(paddingValues)
        }
    }
}
