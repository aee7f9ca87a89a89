/*
 * Shows the category tab: a top bar with a notification action, then a two-pane list with main
 * menus in a fixed 132dp column on the left and their sub menus on the right, or a skeleton while
 * loading, or a retry screen when there are no menus. The view model's UI state, scroll-top signal
 * and snackbar flows are collected with lifecycle awareness and passed down as State objects, and
 * every user action goes back through its dispatch function as a ViewIntent. Contents links the
 * two panes with coroutine scroll jobs. A shared selected-index state and a flag are switched off
 * before each job and back on after it, or by an exception handler if the job fails.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.vibrate
import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.CategoryViewModel
import kr.co.dralero.valrazo.presentation.category.category_tab.viewmodel.ViewIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenNoticeIntent
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.view.compose.MeasuredLayout
import kr.co.dralero.valrazo.presentation.view.compose.Orientation
import kr.co.dralero.valrazo.presentation.view.compose.TopBar
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberPermissionSnackBarState
import kr.co.valrazo.designsystem.component.topBar.TopBarItem
import kr.co.valrazo.designsystem.component.topBar.ValraZoTopBar
import kr.co.valrazo.designsystem.extentions.smoothScrollToItem
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import app.color.ColorPalette
import color.ContentColors
import divider.DividerOrientation
import divider.DividerThickness
import image.ImageSize
import menu.DividerSubMenuItem
import menu.HeaderSubMenuItem
import menu.MenuItem
import menu.PlainTextSubMenuItem
import menu.SubMenuItem
import kr.co.dralero.valrazo.R
import icon.IconPainterSource as IconSet
import theme.ImageResources
import typography.TypographyTokens
import typography.textStyleOf

/**
 * Entry composable. It takes the category view model from Hilt by default, while the action bar
 * view model must be passed in by the caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomCategoryScreen(
    bottomCategoryViewModel: CategoryViewModel = hiltViewModel(),
    topBarViewModel: HomeActionBarViewModel
) {
    // Keyed on Unit, so Refresh is sent once when this composable enters the composition, not on
    // each recomposition.
    LaunchedEffect(key1 = Unit) {
        bottomCategoryViewModel.dispatch(ViewIntent.Refresh)
    }
    // The pinned behaviour keeps the top bar fixed. Its nested scroll connection is attached to
    // the Scaffold below, so content scrolling reaches the top bar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The content lambda places the snackbar after the category content, so it is drawn above it
    // in the same slot.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.white())
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                scrollBehavior = scrollBehavior
            ) {
                // The notification badge text is "N" while isLoadingFlow is true and null
                // otherwise. Tapping the bell sends OpenNoticeIntent to the action bar view model.
                ValraZoTopBar(
                    title = TopBarItem.Title.Text("카테고리"),
                    notificationAction = TopBarItem.Action.Notification(
                        if (topBarViewModel.isLoadingFlow.collectAsStateWithLifecycle().value) "N" else null,
                        { topBarViewModel.processIntent(OpenNoticeIntent) }
                    )
                )
            }
        },
        content = { contentPadding ->
            BottomCategoryContent(
                menuState = bottomCategoryViewModel.menuState.collectAsStateWithLifecycle(),
                scrollTop = bottomCategoryViewModel.scrollTop.collectAsStateWithLifecycle(),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                dispatchViewIntent = bottomCategoryViewModel::dispatch,
            )

            SnackBar(bottomCategoryViewModel.snackBar.collectAsStateWithLifecycle())
        }
    )
}

/**
 * Reads both State values inside this overload, so a change to the menu state or the scroll-top
 * value recomposes from here down, not the whole Scaffold.
 */
@Composable
private fun BottomCategoryContent(
    menuState: State<CategoryViewModel.UiState>,
    scrollTop: State<Long>,
    modifier: Modifier = Modifier,
    dispatchViewIntent: (ViewIntent) -> Unit,
) {
    BottomCategoryContent(
        state = menuState.value,
        scrollTop = scrollTop.value,
        modifier = modifier,
        dispatchViewIntent = dispatchViewIntent,
    )
}

/**
 * Picks one of three screens from the UI state.
 */
@Composable
private fun BottomCategoryContent(
    state: CategoryViewModel.UiState,
    scrollTop: Long,
    modifier: Modifier = Modifier,
    dispatchViewIntent: (ViewIntent) -> Unit,
) {
    // Order matters: isLoading is checked first, so a loading state with no menus shows the
    // skeleton rather than the empty screen.
    when {
        state.isLoading -> {
            Skeleton(modifier = modifier)
        }
        // Contents is reached only with at least one menu, so menus.first() below never throws for
        // an empty list.
        state.menus.isEmpty() -> {
            Empty(modifier = modifier, dispatchViewIntent = dispatchViewIntent)
        }
        else -> {
            Contents(
                menus = state.menus,
                subMenus = state.subMenuItems,
                scrollTop = scrollTop,
                modifier = modifier,
                dispatchViewIntent = dispatchViewIntent
            )
        }
    }
}

/**
 * Holds the left menu list and right sub-menu list side by side and keeps them in step. Taps on
 * the left scroll the right list, reaching the top of the right list reselects the first menu, and
 * each new scrollTop value sends both lists back to the start.
 */
@Composable
private fun Contents(
    menus: List<MenuItem>,
    subMenus: List<SubMenuItem>,
    scrollTop: Long,
    modifier: Modifier = Modifier,
    dispatchViewIntent: (ViewIntent) -> Unit,
) {
    // Each scroll job below follows the same order: disable, select or scroll, enable. The
    // exception handler restores the flag if a job fails partway.
    Row(modifier = modifier.fillMaxSize()) {
        // Keyed on menus and subMenus, so new data resets the selection to the first menu.
        val menuSelectedIndex = remember(menus, subMenus) { mutableIntStateOf(0) }
        // Starts true and is only toggled by the helper functions below.
        val scrollEventEnabled = remember { mutableStateOf(true) }
        val menuScrollState = rememberLazyListState()
        val subMenuScrollState = rememberLazyListState()

        // Captured here because the click lambda and effects run outside composition and need the
        // Context for haptics.
        val context = LocalContext.current

        // This scope is tied to the composition, so click-launched scroll jobs are cancelled when
        // Contents leaves the screen.
        val coroutineScope = rememberCoroutineScope()
        // A failed scroll job turns linked scrolling back on
        val scrollExceptionHandler = CoroutineExceptionHandler { _, _ ->
            enableScrollEvent(scrollEventEnabled)
        }

        // Back to the top whenever a new scroll-top request arrives
        LaunchedEffect(key1 = scrollTop) {
            // This effect also runs on first composition, so the lists start at item 0 even before
            // any new scrollTop value arrives.
            launch(scrollExceptionHandler) {
                // The flag is turned off before the two lists are moved and turned back on after.
                disableScrollEvent(scrollEventEnabled)
                // Not animated, so both lists jump to the top at once.
                selectMenu(menuSelectedIndex, menuScrollState, 0, false)
                // The sub list uses an absolute item index with zero offset, so its first row
                // lines up with the top edge.
                scrollToIndex(subMenuScrollState, 0)
                enableScrollEvent(scrollEventEnabled)
            }
        }

        // Same 132dp width as the skeleton's left box, so the layout does not shift when loading
        // ends.
        LazyColumn(
            modifier = Modifier
                .width(132.dp)
                .fillMaxHeight()
                .background(ColorPalette.gray100()),
            state = menuScrollState
        ) {
            // Menu ids are used as item keys, so they must be unique, because LazyColumn rejects
            // duplicate keys.
            items(menus.size, key = { index -> menus[index].id }) { index ->
                Menu(
                    menu = menus[index],
                    selected = menuSelectedIndex.intValue == index,
                    modifier = Modifier.clickable {
                        // The vibration fires right away on tap, before the scroll job starts.
                        performHaptic(context)
                        // Each tap starts a new job without cancelling an earlier one, so rapid
                        // taps can run scroll jobs at the same time.
                        coroutineScope.launch(scrollExceptionHandler) {
                            disableScrollEvent(scrollEventEnabled)
                            // Animated for taps, so the tapped menu glides into view while the
                            // highlight moves at once.
                            selectMenu(menuSelectedIndex, menuScrollState, index, true)
                            // The sub-list position is the menu's id minus the first menu's id.
                            // With menu ids 3, 4, 5, tapping the third menu (id 5) scrolls the sub
                            // list to item 5 − 3 = 2.
                            scrollToIndex(subMenuScrollState, menus[index].id - menus.first().id)
                            enableScrollEvent(scrollEventEnabled)
                        }
                    }
                )
            }
        }

        // The measureContent lambda composes the sub-menu rows starting at index menus.first().id.
        // subList throws if that id is negative or larger than subMenus.size. The two values
        // passed to the trailing lambda are ignored.
        MeasuredLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            orientation = Orientation.Vertical,
            measureContent = {
                val tempSubMenus = subMenus.subList(menus.first().id, subMenus.size)
                tempSubMenus.forEach {
                    // Any other SubMenuItem subtype produces nothing here.
                    when (it) {
                        is HeaderSubMenuItem -> HeaderSubMenu(it)
                        is PlainTextSubMenuItem -> PlainTextSubMenu(it)
                        is DividerSubMenuItem -> DividerSubMenu()
                        else -> Unit
                    }
                }
            }
        ) { _, _ ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorPalette.white()),
                state = subMenuScrollState
            ) {
                // Items have no keys, so rows are tracked by position only. Unknown subtypes
                // render as empty items.
                items(subMenus.size) { index ->
                    when (val subMenu = subMenus[index]) {
                        is HeaderSubMenuItem -> HeaderSubMenu(subMenu)
                        is PlainTextSubMenuItem -> PlainTextSubMenu(subMenu)
                        is DividerSubMenuItem -> DividerSubMenu()
                        else -> Unit
                    }
                }
            }
        }

        // Reaching the top of the sub menus selects the first menu again
        LaunchedEffect(key1 = subMenuScrollState.canScrollBackward) {
            // The effect restarts only when canScrollBackward flips. It acts only when the sub
            // list has reached its top and a menu other than the first is selected, so sitting at
            // the top with menu 0 already selected does nothing.
            if (!subMenuScrollState.canScrollBackward && menuSelectedIndex.value != 0) {
                // Haptic feedback fires before the selection job is launched.
                performHaptic(context)
                launch(scrollExceptionHandler) {
                    disableScrollEvent(scrollEventEnabled)
                    // Only the left list moves here. The sub list is already at its top.
                    selectMenu(menuSelectedIndex, menuScrollState, 0, true)
                    enableScrollEvent(scrollEventEnabled)
                }
            }
        }
    }
}

/**
 * Sets the shared flag to false.
 */
private fun disableScrollEvent(scrollEventEnabled: MutableState<Boolean>) {
    scrollEventEnabled.value = false
}

/**
 * Sets the highlighted index before scrolling, so the selected style appears at once while the
 * scroll may still be running. With animate true it uses the design system's smoothScrollToItem,
 * otherwise an instant scrollToItem.
 */
private suspend fun selectMenu(
    menuSelectedIndex: MutableIntState,
    listState: LazyListState,
    index: Int,
    animate: Boolean
) {
    // Written first so the highlight does not wait on the scroll.
    menuSelectedIndex.intValue = index
    if (animate) {
        listState.smoothScrollToItem(index)
    } else {
        listState.scrollToItem(index)
    }
}

/**
 * Sets the shared flag back to true. Besides the normal path, the coroutine exception handler also
 * calls this when a scroll job fails.
 */
private fun enableScrollEvent(scrollEventEnabled: MutableState<Boolean>) {
    scrollEventEnabled.value = true
}

/**
 * Jumps without animation so the item at index sits flush at the top, with offset 0.
 */
private suspend fun scrollToIndex(listState: LazyListState, index: Int) {
    listState.scrollToItem(index, 0)
}

/**
 * Calls the project's vibrate extension with 20L and 20. Used for menu taps and for snapping back
 * to the first menu.
 */
private fun performHaptic(context: Context) {
    context.vibrate(20L, 20)
}

/**
 * The selected row gets a white background, primary colour and bold text. Unselected rows are
 * transparent, so the column's gray100 background shows through.
 */
@Composable
private fun Menu(menu: MenuItem, selected: Boolean, modifier: Modifier = Modifier) {
    val backgroundColor = if (selected) ColorPalette.white() else Color.Transparent
    val textColor = if (selected) ContentColors.primary else ContentColors.secondary
    val typography = if (selected) TypographyTokens.bodyBold else TypographyTokens.body

    // Long menu names wrap to two lines and are then cut with an ellipsis.
    Text(
        text = menu.name,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = backgroundColor)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = textStyleOf(typography, textColor),
    )
}

/**
 * A header row: an 8-step space above and below, a 32dp image on a rounded gray100 tile, a title,
 * and a trailing arrow.
 */
@Composable
private fun HeaderSubMenu(subMenu: HeaderSubMenuItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // This space sits outside the row's own 8dp vertical padding, so the two add up.
        Spacing(SpacingToken.SPACING_8)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same placeholder painter is shown while the image loads and when loading fails.
            // ContentScale.Fit keeps the whole image inside the 2dp-padded tile.
            ValraZoAsyncImage(
                model = subMenu.imageUrl,
                contentDescription = null,
                imageSize = ImageSize.S,
                modifier = Modifier
                    .size(32.dp)
                    .background(ColorPalette.gray100(), RoundedCornerShape(8.dp))
                    .padding(2.dp),
                placeholder = painterResource(ImageResources.placeholder),
                error = painterResource(ImageResources.placeholder),
                contentScale = ContentScale.Fit
            )

            // weight(1f) gives the title all width left over after the image and arrow, so long
            // titles wrap or ellipsize instead of pushing the arrow off the row.
            Text(
                text = subMenu.title,
                modifier = Modifier
                    .padding(start = 8.dp, end = 4.dp)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyleOf(TypographyTokens.titleSmall, ContentColors.primary),
            )

            // Decorative only: contentDescription is null, so accessibility services skip it.
            Icon(
                painter = IconSet.IconResource.ArrowRight.painterResource(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ColorPalette.arrowTint()
            )
        }

        // Closing space that matches the one above the row.
        Spacing(SpacingToken.SPACING_8)
    }
}

/**
 * Fixed 48dp rows. wrapContentHeight(CenterVertically) centres the single line of text inside that
 * height rather than pinning it to the top.
 */
@Composable
private fun PlainTextSubMenu(subMenu: PlainTextSubMenuItem, modifier: Modifier = Modifier) {
    Text(
        text = subMenu.text,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyleOf(TypographyTokens.body, ContentColors.primary),
    )
}

/**
 * A thin horizontal rule inset 16dp on each side, with an 8-step space above and below.
 */
@Composable
private fun DividerSubMenu(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Spacing(SpacingToken.SPACING_8)

        Divider(
            DividerThickness.THIN,
            DividerOrientation.HORIZONTAL,
            Modifier.padding(horizontal = 16.dp)
        )

        Spacing(SpacingToken.SPACING_8)
    }
}

/**
 * Loading placeholder that matches the Contents layout, with a 132dp left column on gray50 and a
 * white right pane.
 */
@Composable
private fun Skeleton(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.white())
    ) {
        Box(
            modifier = Modifier
                .width(132.dp)
                .fillMaxHeight()
                .background(ColorPalette.gray50())
        )

        // Scrolling is turned off and the single item is an empty, zero-height box, so the right
        // pane stays blank.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.white()),
            userScrollEnabled = false
        ) {
            item {
                Box(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Shows the error message with a retry button. The button sends the same Refresh intent that the
 * screen sends on entry.
 */
@Composable
private fun Empty(modifier: Modifier = Modifier, dispatchViewIntent: (ViewIntent) -> Unit) {
    EmptyState(
        title = stringResource(id = R.string.empty_state_api_error),
        description = stringResource(id = R.string.empty_state_retry_later),
        modifier = modifier.background(ColorPalette.white()),
        icon = IconSet.IconResource.InfoLine,
        iconColor = ColorFilter.tint(ColorPalette.iconTint()),
        buttonTitle = stringResource(id = R.string.retry_page_load),
        onClickButton = { dispatchViewIntent(ViewIntent.Refresh) }
    )
}

/**
 * Reads the State value here, so snackbar updates recompose only this part.
 */
@Composable
private fun SnackBar(snackBar: State<CategoryViewModel.CustomSnackbarVisuals?>) {
    SnackBar(snackBar.value)
}

/**
 * Keeps its own copy of the last shown visuals, so the snackbar keeps its text and action label
 * while it hides, even if the incoming value becomes null.
 */
@Composable
private fun SnackBar(snackBar: CategoryViewModel.CustomSnackbarVisuals?) {
    // Created here but not used by the shown body.
    val coroutineScope = rememberCoroutineScope()
    // The snackbar state stays across recompositions, so show() acts on the same instance that
    // HDSSnackBar reads.
    val snackBarState = rememberPermissionSnackBarState()
    val snackBarMessage =
        remember { mutableStateOf(CategoryViewModel.CustomSnackbarVisuals("", null, 0L)) }

    // Always in the composition. Whether it is visible is controlled through snackBarState.show().
    HDSSnackBar(
        text = snackBarMessage.value.message,
        actionButtonText = snackBarMessage.value.actionLabel,
        state = snackBarState
    )

    // 스낵바가 show 됬을때만 화면에 표출
    LaunchedEffect(key1 = snackBar?.duration) {
        // The effect is keyed on duration alone. A new message with the same duration as the last
        // one does not restart it. A null or blank message is ignored, and nothing is shown.
        val message = snackBar?.message ?: ""
        if (message.isNotBlank()) {
            // The held copy is updated before show() so the bar appears with the new text and
            // action label. A null duration is stored as 0L.
            snackBarMessage.value = CategoryViewModel.CustomSnackbarVisuals(
                message,
                snackBar?.actionLabel,
                snackBar?.duration ?: 0L
            )
            // show() is called from the effect's coroutine, so it is cancelled if the duration key
            // changes or the composable leaves the screen.
            snackBarState.show()
        }
    }
}
