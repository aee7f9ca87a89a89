/*
 * Builds the drawer's contents as a fixed, ordered list of ComponentType entries, with Header
 * items splitting it into categories. The list goes to the activity's DrawerBody together with a
 * DrawerItemNavigator, so tapping an entry navigates to it and closes the drawer. The navigator
 * uses the same scaffold state and coroutine scope that this class receives.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class ScaffoldBodyContent(
    private val activity: DesignSystemSimulatorActivity,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) {
    @Composable
    fun composeScaffoldBody() {
        // These two headers are held as locals and placed in the list below. Like the inline
        // Foundation header, they are just entries whose position marks where a category starts.
        val componentHeader = ComponentType.Header("Component")
        val templateHeader = ComponentType.Header("Template")
        // The list is passed to DrawerBody in this order. Web comes before the first Header, so it
        // belongs to no category. Each Header is followed by the entries of its group, so a new
        // entry must go after its category's header. Nothing here is remembered, so the list is
        // rebuilt on every recomposition.
        val items: List<ComponentType> = listOf(
            ComponentType.Web,
            ComponentType.Header("Foundation"), // Category header!
            ComponentType.Color,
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
            ComponentType.Dialog,
            ComponentType.EmptyState,
        )
        // A new DrawerItemNavigator is created on each recomposition. Because it is a different
        // object each time, DrawerItemContent's remember, which is keyed on the callback,
        // recomputes its click handler.
        activity.DrawerBody(
            items = items,
            onItemClick = DrawerItemNavigator(
                navController = navController,
                scope = scope,
                scaffoldState = scaffoldState,
            ),
        )
    }
}
