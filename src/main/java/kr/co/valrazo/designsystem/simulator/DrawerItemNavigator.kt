/*
 * Serves as the drawer's click callback. Each call navigates to the route equal to the item's
 * label and then closes the drawer in a coroutine.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DrawerItemNavigator(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : Lambda<Unit>(1), (ComponentType) -> Unit {
    override fun invoke(item: ComponentType) {
        navigateToItem(item)
    }

    private fun navigateToItem(item: ComponentType) {
        navController.navigate(item.label)
        // Closing the drawer suspends while it animates, so it runs in the given scope and invoke
        // does not block.
        scope.launch { ScaffoldDrawerSuspendAction(scaffoldState) }
    }
}
