/*
 * Shows a modal Material 3 bottom sheet whose visibility follows a caller-owned BottomSheetState,
 * with an optional title, caller content and one or two action buttons. The String overload wraps
 * its title and delegates to the AnnotatedString overload. That overload keeps the sheet composed
 * while the state is visible or the sheet is still animating, and drives expand and hide from an
 * effect keyed on visibility. Scrim or back dismissals go to state.dismiss(), so the sheet hides
 * only after that state turns invisible. The private implementation draws the drag handle and
 * contents column, caps their height and keeps content gestures from moving the sheet.
 */
package kr.co.valrazo.designsystem.template.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

import app.color.ColorPalette
import app.color.OpacityBackgroundColors

import kr.co.valrazo.designsystem.component.buttons.Button
import kr.co.valrazo.designsystem.component.buttons.ButtonGroup
import kr.co.valrazo.designsystem.component.buttons.ButtonOrientation
import kr.co.valrazo.designsystem.component.buttons.ButtonSize
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HDSBottomSheet(
    title: AnnotatedString,
    state: BottomSheetState,
    height: Dp? = null,
    buttonGroupType: ButtonOrientation? = null,
    buttonGroupSize: ButtonSize? = null,
    primaryButton: Pair<String, () -> Unit>? = null,
    secondaryButton: Pair<String, () -> Unit>? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // skipPartiallyExpanded makes the sheet move only between Hidden and Expanded, and
    // confirmValueChange returning true accepts every transition, including a swipe down to
    // Hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { true },
    )

    val stateVisible = state.isVisible
    // The currentValue and targetValue checks keep the sheet composed after stateVisible turns
    // false, until the hide animation reaches Hidden; testing stateVisible alone would remove the
    // sheet at once with no exit animation.
    val shouldShow = stateVisible || sheetState.currentValue != SheetValue.Hidden || sheetState.targetValue != SheetValue.Hidden
    if (shouldShow) {
        // Null button layout and size fall back to HORIZONTAL and XL. onDismissRequest only calls
        // state.dismiss(); the sheet hides once that makes stateVisible false and the effect below
        // reruns.
        HDSBottomSheetImpl(
            title = title,
            sheetState = sheetState,
            height = height,
            buttonGroupType = buttonGroupType ?: ButtonOrientation.HORIZONTAL,
            buttonGroupSize = buttonGroupSize ?: ButtonSize.XL,
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            onDismissRequest = {
                state.dismiss()
            },
            content = content,
        )
    }

    // Restarts whenever stateVisible changes, cancelling an unfinished expand or hide. It also
    // runs on first composition, so an initially invisible state calls hide() on a sheet that is
    // already Hidden.
    LaunchedEffect(stateVisible) {
        if (stateVisible) sheetState.expand() else sheetState.hide()
    }
}

/**
 * The default empty title produces no TitleComponent, because the implementation skips blank
 * titles.
 */
@Composable
fun HDSBottomSheet(
    title: String = "",
    state: BottomSheetState,
    height: Dp? = null,
    buttonGroupType: ButtonOrientation? = null,
    buttonGroupSize: ButtonSize? = null,
    primaryButton: Pair<String, () -> Unit>? = null,
    secondaryButton: Pair<String, () -> Unit>? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    HDSBottomSheet(
        title = AnnotatedString(title),
        state = state,
        height = height,
        buttonGroupType = buttonGroupType,
        buttonGroupSize = buttonGroupSize,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        content = content,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun HDSBottomSheetImpl(
    title: AnnotatedString,
    sheetState: SheetState,
    height: Dp?,
    buttonGroupType: ButtonOrientation,
    buttonGroupSize: ButtonSize,
    primaryButton: Pair<String, () -> Unit>?,
    secondaryButton: Pair<String, () -> Unit>?,
    onDismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // These sizes are shared by the drag handle's layout and the height arithmetic below, so
    // changing one moves both.
    val sheetHorizontalPadding = 10.dp
    val topRoundedCornerSize = 16.dp
    val topBottomPadding = 12.dp
    val bottomRoundedComponentBottomPadding = 16.dp
    val dragHandleBarSize = DpSize(width = 40.dp, height = 4.dp)

    val paddingValues = PaddingValues(
        start = sheetHorizontalPadding,
        top = topBottomPadding,
        end = sheetHorizontalPadding,
        bottom = bottomRoundedComponentBottomPadding,
    )

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Height of the handle area: 4dp bar plus 12dp top and 16dp bottom padding, giving 32dp.
    val estimatedDragHandleHeight = dragHandleBarSize.height + paddingValues.calculateTopPadding() + paddingValues.calculateBottomPadding()
    // Leaves at least 100dp of screen above the sheet; on an 800dp-tall screen the contents may be
    // at most 800 - 100 - 32 = 668dp.
    val maxBottomSheetContentsHeight = screenHeight - 100.dp - estimatedDragHandleHeight

    // A given height fixes the contents area below the drag handle; otherwise it wraps its contents.
    val fixedHeightModifier = height?.let { Modifier.height(it - estimatedDragHandleHeight) }
        ?: Modifier.wrapContentHeight()
    // With a height of 400dp the contents column is fixed at 400 - 32 = 368dp and the content area
    // is stretched to fill what the title and buttons leave. Without a height the content area
    // only takes its own size.
    val fillContentsToHeight = height != null

    // Container and content colors are transparent, so only the handle box and contents column
    // paint the sheet background, each with ColorPalette.background().
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = topRoundedCornerSize,
            topEnd = topRoundedCornerSize,
            bottomStart = 0.dp,
            bottomEnd = 0.dp,
        ),
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        scrimColor = OpacityBackgroundColors.scrim,
        dragHandle = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = ColorPalette.background(),
                        shape = RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp,
                        ),
                    )
                    .padding(
                        paddingValues = paddingValues,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The 40x4dp bar is drawn as a pill because RoundedCornerShape(50) rounds each
                // corner by half the bar's height.
                Box(
                    modifier = Modifier
                        .size(dragHandleBarSize)
                        .background(
                            color = ColorPalette.handleBar(),
                            shape = RoundedCornerShape(50),
                        ),
                )
            }
        },
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = ColorPalette.background(),
                )
                .heightIn(max = maxBottomSheetContentsHeight)
                .then(fixedHeightModifier)
                // Swallows vertical drags on the contents so they do not move the sheet.
                .pointerInput(Unit) {
                    // The empty callback does nothing with the drag amounts; the detector is there
                    // only to consume the drag events.
                    detectVerticalDragGestures { _, _ -> }
                }
                .nestedScroll(
                    object : NestedScrollConnection {
                        // Leftover scroll and fling are consumed here instead of reaching the sheet.
                        override fun onPostScroll(
                            consumed: Offset,
                            available: Offset,
                            source: NestedScrollSource,
                        ): Offset = available

                        // Returning all remaining velocity leaves none for the sheet, so a fling
                        // inside scrolling content cannot close it.
                        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = available
                    }
                ),
        ) {
            // A blank title, such as the String overload's default, drops the title row, but the
            // 16 spacing below still appears.
            if (title.isNotBlank()) {
                TitleComponent(title, true)
            }
            Spacing(SpacingToken.SPACING_16)
            // Weighted children are measured after the title, spacing and buttons, so under the
            // maximum height the content area shrinks first and the buttons stay inside the sheet.
            Column(
                modifier = Modifier.weight(
                    weight = 1f,
                    fill = fillContentsToHeight,
                ),
            ) {
                content()
            }

            // Both buttons give a ButtonGroup; a primary alone gives a single Button at the group
            // size; a secondary without a primary shows no button.
            if (primaryButton != null && secondaryButton != null) {
                ButtonGroup(
                    primaryButton = primaryButton.first,
                    secondaryButton = secondaryButton.first,
                    buttonGroupType = buttonGroupType,
                    buttonGroupSize = buttonGroupSize,
                    onClickPrimaryButton = primaryButton.second,
                    onClickSecondaryButton = secondaryButton.second,
                )
            } else if (primaryButton != null) {
                Button(
                    label = primaryButton.first,
                    buttonSize = buttonGroupSize,
                    onClick = primaryButton.second,
                )
            }
        }

        // Sits below the contents column and takes the height of the navigation bar inset, so the
        // buttons are not covered by the system navigation bar.
        Spacer(
            modifier = Modifier
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
        )
    }
}
