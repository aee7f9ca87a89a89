/*
 * Hosts a NavHost in which each ComponentType's label is a route, starting at Color. Picking an
 * entry in the drawer navigates to that route. The simulator state lives in Compose state fields
 * on the activity, and the Web, Typography and SearchBar destinations receive the activity so they
 * can read or write it. That state survives moving between destinations but is rebuilt with the
 * activity, since nothing saves it to the instance bundle.
 */
package kr.co.valrazo.designsystem.simulator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import kr.co.valrazo.designsystem.simulator.component.SelectionLabelScreen
import kr.co.valrazo.designsystem.simulator.component.dialog.DialogScreen
import kr.co.valrazo.designsystem.simulator.component.indicator.PagingIndicatorScreen
import kr.co.valrazo.designsystem.simulator.component.topbar.TopBarScreen
import typography.TypographyItem

/**
 * The design-system simulator: a drawer lists every [ComponentType]; picking one shows its screen.
 * Nothing in the app opens it; it is started by name.
 */
class DesignSystemSimulatorActivity : ComponentActivity() {

    /** Colour simulator picks (see [PrimaryColorSetter], [SecondaryColorSetter]). */
    val primaryColor = mutableStateOf(Color(0xFFFF4D4D))
    /**
     * Both colours start from fixed values and are changed only through the setters named above.
     */
    val secondaryColor = mutableStateOf(Color(0xFF222222))

    /** Typography simulator: the picked style and its editable metrics (see [ItemStateUpdater]). */
    val selectedItem = mutableStateOf(TypographyItem.items.first())
    /**
     * These four metrics start as copies of the first typography item's values.
     * TypographyItem.items must be non-empty, since first() throws while the activity is being
     * built otherwise.
     */
    val fontSize = mutableFloatStateOf(TypographyItem.items.first().fontSize)
    val fontWeight = mutableStateOf(TypographyItem.items.first().style.fontWeight.weight)
    val lineHeight = mutableFloatStateOf(TypographyItem.items.first().lineHeight)
    val letterSpacing = mutableFloatStateOf(TypographyItem.items.first().letterSpacing)

    /** Web simulator: address and page source (see [SingleTextUpdater], [MultipleTextUpdater]). */
    val singleText = mutableStateOf("https://")
    /**
     * The page source starts empty, so the Web screen first shows "0 chars".
     */
    val multipleText = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // The content receives the activity so it can reach the state fields and the
                // composables defined here.
                ScaffoldContentLambda(this).Content()
            }
        }
    }

    /** The search bar's search action: shows what was searched for. */
    fun startTextFieldActivity(text: String) {
        // The toast uses the short duration and shows the searched text unchanged, an empty string
        // included.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** One destination a menu entry: the route is the entry's label (see [DrawerItemNavigator]). */
    @Composable
    fun NavigationGraph(navController: NavHostController, modifier: Modifier = Modifier) {
        // A route is a label string, so each label must be distinct for its entry to reach its own
        // screen. Color opens first because it is the start destination.
        NavHost(navController = navController, startDestination = ComponentType.Color.label) {
            // Web, Typography and SearchBar are also handed the activity, because their screens
            // read its state or call its methods.
            composable(ComponentType.Web.label) { ActivityHeaderNavContent(this@DesignSystemSimulatorActivity, modifier).render(this, it) }
            composable(ComponentType.Color.label) { ColorFoundationDemoDestination(modifier).render(this, it) }
            composable(ComponentType.Icon.label) { IconNavContent(modifier).render(this, it) }
            composable(ComponentType.Shadow.label) { ShadowNavContent(modifier).render(this, it) }
            composable(ComponentType.Spacing.label) { SpacingNavContent(modifier).render(this, it) }
            composable(ComponentType.PlaceholderImage.label) { PlaceholderImageNavContent(modifier).render(this, it) }
            composable(ComponentType.Typography.label) { ActivityPreviewNavContent(this@DesignSystemSimulatorActivity, modifier).render(this, it) }
            composable(ComponentType.Badge.label) { AreaNavContent(modifier).render(this, it) }
            composable(ComponentType.BottomBar.label) { TabBarNavContent(modifier).render(this, it) }
            composable(ComponentType.ButtonGroup.label) { ButtonNavContent(modifier).render(this, it) }
            composable(ComponentType.SolidButton.label) { ButtonDemoDestination(modifier).render(this, it) }
            composable(ComponentType.LineButton.label) { ButtonVariantNavContent(modifier).render(this, it) }
            composable(ComponentType.ContainerTextButton.label) { ButtonPreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.TextButton.label) { ButtonStateNavContent(modifier).render(this, it) }
            composable(ComponentType.IconButton.label) { ButtonStatePreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.OnOffButton.label) { ButtonSizePreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.KeyboardButton.label) { ButtonTonePreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.FloatingActionButton.label) { ButtonIconPreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.CarouselIndicator.label) { IndicatorDemoDestination(modifier).render(this, it) }
            composable(ComponentType.CheckBox.label) { CheckboxDemoDestination(modifier).render(this, it) }
            composable(ComponentType.Chip.label) { ChipPreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.ChipGroup.label) { ChipButtonPreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.Divider.label) { DividerPreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.Dropdown.label) { DropdownPreviewRouteLambda(modifier).render(this, it) }
            composable(ComponentType.LoadingSpinner.label) { LoadingSpinnerPreviewRouteLambda(modifier).render(this, it) }
            // A few destinations, such as this one, call their screen directly instead of going
            // through a render object.
            composable(ComponentType.PagingIndicator.label) { PagingIndicatorScreen(modifier) }
            composable(ComponentType.PagingNumberIndicator.label) { ProgressPreviewRouteLambda(modifier).render(this, it) }
            // Some destinations pass a prebuilt content lambda instead of building one here, and
            // these do not receive the modifier.
            composable(ComponentType.PartialLoading.label, content = ComposableSingletonsDesignSystemSimulatorActivityKt.partialLoadingScreen)
            composable(ComponentType.ProductList.label) { ProductListNavContent(modifier).render(this, it) }
            composable(ComponentType.RadioButton.label) { ComponentNavContent(modifier).render(this, it) }
            composable(ComponentType.RectangleRadioButton.label) { ComponentShowcaseDemoDestination(modifier).render(this, it) }
            composable(ComponentType.SelectionLabel.label) { SelectionLabelScreen(modifier) }
            // SearchBar also gets the NavHostController, so its screen can navigate from within.
            composable(ComponentType.SearchBar.label) { InputDemoDestination(modifier, navController, this@DesignSystemSimulatorActivity).render(this, it) }
            composable(ComponentType.Snackbar.label, content = ComposableSingletonsDesignSystemSimulatorActivityKt.snackbarScreen)
            composable(ComponentType.Tab.label) { SimulatorTabContent(modifier).render(this, it) }
            composable(ComponentType.TextInputLabel.label) { TextFieldDemoDestination(modifier).render(this, it) }
            composable(ComponentType.TextField.label) { TextFieldStateDemoDestination(modifier).render(this, it) }
            composable(ComponentType.TextArea.label) { TextFieldLabelDemoDestination(modifier).render(this, it) }
            composable(ComponentType.PasswordField.label) { TextFieldErrorDemoDestination(modifier).render(this, it) }
            composable(ComponentType.Title.label) { TitleDemoDestination(modifier).render(this, it) }
            composable(ComponentType.Tooltip.label) { TooltipNavContent(modifier).render(this, it) }
            composable(ComponentType.TopBar.label) { TopBarScreen(modifier) }
            composable(ComponentType.BottomSheet.label, content = ComposableSingletonsDesignSystemSimulatorActivityKt.bottomSheetScreen)
            composable(ComponentType.Dialog.label) { DialogScreen(modifier) }
            composable(ComponentType.EmptyState.label, content = ComposableSingletonsDesignSystemSimulatorActivityKt.emptyStateScreen)
        }
    }

    /** The drawer: sections under sticky headers, one row an entry (see [LazyColumnItemsBuilder]). */
    @Composable
    fun DrawerBody(items: List<ComponentType>, onItemClick: (ComponentType) -> Unit, modifier: Modifier = Modifier) {
        // The "simulatorMenu" tag lets UI tests find the list. The builder receives a single 16sp
        // style for all rows.
        LazyColumn(
            modifier = modifier.testTag("simulatorMenu"),
            content = LazyColumnItemsBuilder(items, TextStyle(fontSize = 16.sp), onItemClick),
        )
    }

    /** Web: an address field and a page-source field; "Open" hands the address to a browser. */
    @Composable
    fun HeaderScreen(modifier: Modifier = Modifier) {
        // The padding is applied after verticalScroll, so it belongs to the scrolled content and
        // scrolls with it.
        Column(
            modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // SingleTextUpdater writes each edit into singleText, which is where this field reads
            // its value from.
            OutlinedTextField(
                value = singleText.value,
                onValueChange = SingleTextUpdater(singleText),
                label = { Text("URL") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The address is parsed as typed. If starting the view intent throws, for example when
            // no app can handle the URI, runCatching drops the failure and the screen stays
            // unchanged without a message.
            Button(onClick = {
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(singleText.value))) }
            }) { Text("Open") }
            OutlinedTextField(
                value = multipleText.value,
                onValueChange = MultipleTextUpdater(multipleText),
                label = { Text("HTML") },
                modifier = Modifier.fillMaxWidth(),
            )
            // length counts UTF-16 code units, so "abc" shows "3 chars".
            Text("${multipleText.value.length} chars")
        }
    }

    /** Typography: pick a style, step its size, and see the sample text follow. */
    @Composable
    fun PreviewScreen(modifier: Modifier = Modifier) {
        // The updater is rebuilt on each composition and receives the activity so it can reach the
        // typography fields.
        val onPick = ItemStateUpdater(this)
        Column(modifier = modifier.fillMaxSize().padding(16.dp)) {
            // The sample reads all four metric states, so changing any of them redraws it. The
            // values are applied as sp, so the user's font scale also affects the sample.
            Text(
                text = "다람쥐 헌 쳇바퀴에 타고파 ${selectedItem.value.name}",
                style = TextStyle(
                    fontSize = fontSize.floatValue.sp,
                    fontWeight = fontWeight.value,
                    lineHeight = lineHeight.floatValue.sp,
                    letterSpacing = letterSpacing.floatValue.sp,
                ),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The size drops by one but never below 1, so 1 stays 1 and 14.5 becomes 13.5.
                IconButton(onClick = { fontSize.floatValue = (fontSize.floatValue - 1f).coerceAtLeast(1f) }) {
                    ComposableSingletonsDesignSystemSimulatorActivityKt.decreaseIcon(this@Row)
                }
                // toInt truncates, so 13.5 is shown as "13sp".
                Text("${fontSize.floatValue.toInt()}sp")
                // Increasing the size has no upper limit.
                IconButton(onClick = { fontSize.floatValue += 1f }) {
                    ComposableSingletonsDesignSystemSimulatorActivityKt.increaseIcon(this@Row)
                }
            }
            LazyColumn {
                items(TypographyItem.items.size) { index ->
                    val item = TypographyItem.items[index]
                    // The row whose item equals selectedItem is drawn bold. The clickable comes
                    // before the padding, so the 12dp padding is part of the tap area.
                    Text(
                        text = item.name,
                        fontWeight = if (item == selectedItem.value) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.fillMaxWidth().clickable { onPick(item) }.padding(12.dp),
                    )
                }
            }
        }
    }
}
