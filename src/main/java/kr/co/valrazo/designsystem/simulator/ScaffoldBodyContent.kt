package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold body that builds the drawer entries and hands them to DrawerBody.
 */
class ScaffoldBodyContent(
    private val activity: DesignSystemSimulatorActivity,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : Lambda<Unit>(3), (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
        composeScaffoldBody(p1, p2, p3)
    }

    private fun composeScaffoldBody(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // When the change flags report nothing new and the composer allows skipping, the body is
        // skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The trace start and end are emitted only while a trace is recording, and they must
            // stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1315863783, changed, -1, "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:105)")
            }
            val componentHeader = ComponentType.Header("Component")
            val templateHeader = ComponentType.Header("Template")
            // List order is drawer order. Each Header starts a sticky section holding the entries
            // after it, up to the next Header, and Web sits above every header. Header items
            // should not be routed to, since the builder never makes them clickable. The list is
            // rebuilt on every recomposition of this body.
            val items: List<ComponentType> = listOf(
                ComponentType.Web,
                ComponentType.Header("Foundation"), // Category header!
                ComponentType.Color2,
                ComponentType.Icon,
                ComponentType.Shadow,
                ComponentType.Spacing,
                ComponentType.PlaceholderImage,
                ComponentType.Typography,
                componentHeader, // Category header!
                ComponentType.Badge,
                ComponentType.BottomBar,
                ComponentType.ButtonGroup,
                ComponentType.SolidButton,
                ComponentType.LineButton,
                ComponentType.ContainerTextButton,
                ComponentType.TextButton,
                ComponentType.IconButton,
                ComponentType.OnOffButton,
                ComponentType.KeyboardButton,
                ComponentType.FloatingActionButton,
                ComponentType.CarouselIndicator,
                ComponentType.CheckBox,
                ComponentType.Chip,
                ComponentType.ChipGroup,
                ComponentType.Divider,
                ComponentType.Dropdown,
                ComponentType.LoadingSpinner,
                ComponentType.PagingIndicator,
                ComponentType.PagingNumberIndicator,
                ComponentType.PartialLoading,
                ComponentType.ProductList,
                ComponentType.RadioButton,
                ComponentType.RectangleRadioButton,
                ComponentType.SelectionLabel,
                ComponentType.SearchBar,
                ComponentType.Snackbar,
                ComponentType.Tab,
                ComponentType.TextInputLabel,
                ComponentType.TextField,
                ComponentType.TextArea,
                ComponentType.PasswordField,
                ComponentType.Title,
                ComponentType.Tooltip,
                ComponentType.TopBar,
                templateHeader, // Category header!
                ComponentType.BottomSheet,
                ComponentType.Dialog2,
                ComponentType.EmptyState,
            )
            // Tapping an entry navigates to the route named by its label and then closes the
            // drawer.
            activity.DrawerBody(
                items = items,
                onItemClick = DrawerItemNavigator(
                    navController = navController,
                    scope = scope,
                    scaffoldState = scaffoldState,
                ),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
