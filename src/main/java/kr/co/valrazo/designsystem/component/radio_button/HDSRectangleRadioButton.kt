/*
 * Draws a one-line rectangular radio option whose look depends only on the state, variant and size
 * that are passed in, plus a preview that shows every combination. On each call the button creates
 * new size, color and typography holders. It draws the fill and a 1dp border with the same rounded
 * shape, then sets click handling, a fixed height and horizontal padding on the Text itself. The
 * button keeps no selection of its own, so the caller must flip the state and pass it back before
 * anything changes on screen.
 */
package kr.co.valrazo.designsystem.component.radio_button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import kr.co.valrazo.designsystem.foundation.spacing.HDSVerticalSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import typography.HDSTypography
import typography.toTextStyle
import app.variant.ButtonVariant
import app.variant.ComponentSize
import app.variant.SelectionState

/**
 * Labels longer than the width are cut to one line with an ellipsis.
 */
@Composable
fun HDSRectangleRadioButton(
    text: String,
    priority: ButtonVariant,
    size: ComponentSize,
    state: SelectionState,
    modifier: Modifier = Modifier,
    onClick: (SelectionState) -> Unit = {},
) {
    // These holders use their default values and are rebuilt on every recomposition, so changing
    // the look means editing those defaults.
    val sizes = HDSRectangleRadioButtonSizes()
    val colors = HDSRectangleRadioButtonColors()
    val typographies = HDSRectangleRadioButtonTypographies()
    // Used for both the background and the border so the fill and outline corners match.
    val cornerRadius = 8.dp

    // The caller's modifier comes first, and the border is added after the background so it is
    // drawn over the fill. wrapContentWidth lets the button size itself to its label.
    val hdsBorderModifier = modifier
        .wrapContentWidth()
        .background(
            color = colors.backgroundColor(state, priority),
            shape = RoundedCornerShape(cornerRadius),
        )
        .border(
            width = 1.dp,
            color = colors.borderColor(state, priority),
            shape = RoundedCornerShape(cornerRadius),
        )

    Text(
        text = text,
        modifier = hdsBorderModifier
            .clickable {
                // Reports the state unchanged: an UNSELECTED button reports UNSELECTED, and the
                // callback decides what the new selection is.
                onClick(state)
            }
            .height(sizes.heightFor(size))
            .padding(sizes.contentPadding())
            // Centers the single-line label within the fixed height.
            .wrapContentHeight(Alignment.CenterVertically),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typographies.typographyFor(state).toTextStyle(
            colors.textColor(state, priority),
        ),
    )
}

/**
 * Builds one list item per size and state pair. The exhaustive whens in the holders show three
 * sizes and two states, so the list has six items.
 */
@Composable
fun HDSRectangleRadioButtonsPreview(
    modifier: Modifier = Modifier,
) {
    val sizes = ComponentSize.entries
    val states = SelectionState.entries

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.background,
            ),
        verticalArrangement = Arrangement.spacedBy(
            32.dp,
        ),
        contentPadding = PaddingValues(
            vertical = 32.dp,
        ),
    ) {
        sizes.forEach { size ->
            states.forEach { state ->
                item {
                    Column {
                        Text(
                            text = "Size: $size, State: $state",
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            style = HDSTypography.heading.toTextStyle(),
                        )
                        // Scrolling is applied before padding, so the 16dp inset scrolls together
                        // with the buttons.
                        Row(
                            modifier = Modifier
                                .horizontalScroll(state = rememberScrollState())
                                .padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(
                                12.dp,
                            ),
                        ) {
                            // Each variant gets a column with its name above a sample button,
                            // separated by SPACING_2.
                            ButtonVariant.entries.forEach { variant ->
                                Column {
                                    Text(
                                        text = variant.toString(),
                                        style = HDSTypography.regular.toTextStyle(),
                                    )
                                    HDSVerticalSpacer(
                                        spacingToken = SpacingToken.SPACING_2,
                                    )
                                    // Uses the default no-op onClick, so tapping in the preview
                                    // changes nothing.
                                    HDSRectangleRadioButton(
                                        text = "Button",
                                        priority = variant,
                                        size = size,
                                        state = state,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
