/*
 * Draws the app bar and passes it a ScaffoldStateLaunchAction built from the held scope and
 * scaffold state; invoking that action opens the drawer.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

class ScaffoldSnackbarContent(
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) {
    @Composable
    fun drawScaffoldContent() {
        AppBar(
            ScaffoldStateLaunchAction(
                scope = scope,
                scaffoldState = scaffoldState,
            ),
        )
    }
}
