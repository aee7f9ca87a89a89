/*
 * Shows a modal bottom sheet whose visibility is driven by a caller-owned BottomSheetState.
 * BottomSheet reads state.isVisible, animates the Material3 sheet state to expanded or hidden, and
 * keeps the sheet composed until the hide animation has settled. BottomSheetImpl draws a rounded
 * drag handle above a surface-colored column, capping the content height below the screen height
 * or fixing it when a height is passed. A dismissal from the scrim or a drag is reported through
 * state.dismiss(), so later visibility changes still come from the caller's state.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import app.color.ColorPalette
import app.color.OpacityBackgroundColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    state: BottomSheetState,
    height: Dp? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // skipPartiallyExpanded makes the sheet move only between hidden and expanded. A
    // confirmValueChange that always returns true lets every drag or scrim dismissal go through.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { true },
        )
    // Read once, so the composition check and the effect key below see the same value.
    val stateVisible = state.isVisible

    // Stay composed while visible or while the sheet is still moving to or from hidden
    if (stateVisible ||
        sheetState.currentValue != SheetValue.Hidden ||
        sheetState.targetValue != SheetValue.Hidden
    ) {
        BottomSheetImpl(
            sheetState = sheetState,
            height = height,
            onDismissRequest = { state.dismiss() },
            content = content,
        )
    }

    // Keyed on stateVisible, so the effect restarts only when visibility flips. Flipping cancels a
    // running expand or hide and starts the other one.
    LaunchedEffect(key1 = stateVisible) {
        if (stateVisible) {
            sheetState.expand()
        } else {
            sheetState.hide()
        }
    }
}

/**
 * Receives the Material3 sheet state from BottomSheet, which owns the show and hide calls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetImpl(
    sheetState: SheetState,
    height: Dp?,
    onDismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    val handleVerticalPaddingTop = 12.dp
    val handleVerticalPaddingBottom = 16.dp
    val handleHorizontalPadding = 10.dp
    val dragHandlePaddings: PaddingValues =
        PaddingValues(
            start = handleHorizontalPadding,
            top = handleVerticalPaddingTop,
            end = handleHorizontalPadding,
            bottom = handleVerticalPaddingBottom,
        )
    val dragHandleBarSize = DpSize(width = 40.dp, height = 4.dp)
    val topSpacing = 100.dp
    val configuration = LocalConfiguration.current
    val screenHeightDp = configuration.screenHeightDp.dp
    // For example, a screen 800dp high leaves 700dp.
    val totalScreenHeight = screenHeightDp - topSpacing
    val totalPaddings =
        dragHandlePaddings.calculateTopPadding() + dragHandlePaddings.calculateBottomPadding()
    // 4dp bar plus 12dp top and 16dp bottom padding gives 32dp.
    val dragHandleHeight = dragHandleBarSize.height + totalPaddings
    // Continuing the example, 700dp minus 32dp caps the contents at 668dp.
    val maxContentsHeight = (totalScreenHeight - dragHandleHeight)

    val fixedHeightModifier =
        height?.let {
            // The given height includes the drag handle, so 400dp leaves 368dp for the contents.
            Modifier.requiredHeight((it - dragHandleHeight))
        } ?: Modifier.wrapContentHeight()
    // Controls whether the inner column stretches to the fixed height or keeps its own size.
    val fillContentsToHeight = height != null

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        scrimColor = OpacityBackgroundColors.scrim(),
        dragHandle = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = ColorPalette.surface(),
                        shape =
                            RoundedCornerShape(
                                topStart = 16.dp,
                                topEnd = 16.dp,
                            ),
                    ).padding(dragHandlePaddings),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier =
                        Modifier
                            .size(dragHandleBarSize)
                            .background(
                                color = ColorPalette.dragHandleBar(),
                                shape = RoundedCornerShape(50),
                            ),
                )
            }
        },
    ) {
        Column(
            modifier =
                Modifier
                    .background(ColorPalette.surface())
                    .heightIn(max = maxContentsHeight)
                    .then(fixedHeightModifier)
                    // Vertical drags on the contents are consumed here
                    .pointerInput(Unit) {
                        // The empty callback takes the drag and ignores its amount.
                        detectVerticalDragGestures { _, _ ->
                        }
                    }
                    .nestedScroll(object : NestedScrollConnection {}),
        ) {
            Column(
                modifier = Modifier.weight(1f, fillContentsToHeight),
            ) {
                content()
            }
        }

        // Grows to the keyboard height, so the contents stay above the keyboard when it opens.
        Spacer(
            modifier = Modifier.windowInsetsBottomHeight(WindowInsets.ime),
        )
    }
}
