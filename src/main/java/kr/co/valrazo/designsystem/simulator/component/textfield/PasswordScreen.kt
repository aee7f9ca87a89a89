/*
 * Builds a scrollable simulator page for the password text field. The top half is an interactive
 * sample: two switches drive a single HDSPassword through its states. The bottom half is a static
 * grid of HDSPasswordContent cells, one row per TextFieldState and one column per visibility flag.
 * The grid's first column is a label column that stays pinned while the grid scrolls sideways. The
 * grid and that label column line up because both use the same row heights.
 */
package kr.co.valrazo.designsystem.simulator.component.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.textfield.HDSPassword
import kr.co.valrazo.designsystem.component.textfield.HDSPasswordContent
import textfieldmodel.TextFieldState

/**
 * Width of the pinned label column on the left of the case grid.
 */
private val TextFieldWidth = 100.dp

/**
 * Height of the header row at the top of the label column and of each case column.
 */
private val LabelPadding = 50.dp

/**
 * Width of each visibility column in the case grid.
 */
private val ColumnWidth = 200.dp
/**
 * Used as the height of each state row, both in the label column and in each case column.
 */
private val CaseWidth = 200.dp

/**
 * Stacks the interactive sample, a thick divider and the case grid in one vertically scrolling
 * column.
 */
@Composable
fun PasswordScreen(modifier: Modifier = Modifier) {
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = ColorPalette.BG)
            .verticalScroll(scrollState)
            .padding(vertical = 40.dp),
    ) {
        Usage()
        Divider(
            DividerThickness.THICK,
            DividerOrientation.HORIZONTAL,
            Modifier.padding(vertical = 40.dp),
        )
        Cases()
    }
}

@Composable
private fun Usage() {
    // Remembered without keys, so the switch positions survive recomposition.
    val visibleValues = remember { mutableStateOf(value = true) }
    val errorValues = remember { mutableStateOf(value = false) }
    // Keyed on both flags, so it is rebuilt whenever either switch changes. Disabled is checked
    // first and wins over Error: with Enable off and Error on, the state is Disabled.
    val stateValues = remember(visibleValues.value, errorValues.value) {
        mutableStateOf(
            value = when {
                visibleValues.value.not() -> TextFieldState.Disabled
                errorValues.value -> TextFieldState.Error
                else -> TextFieldState.Enabled
            }
        )
    }

    LabeledSwitch(
        text = "Enable",
        isChecked = visibleValues.value,
        onIsCheckedChanged = { isChecked ->
            visibleValues.value = isChecked
        }
    )

    LabeledSwitch(
        text = "Error",
        isChecked = errorValues.value,
        onIsCheckedChanged = { isChecked ->
            errorValues.value = isChecked
        }
    )

    // Holds the typed text so it persists while the switches change the field's state.
    val textValues = remember { mutableStateOf(value = TextFieldValue(text = "")) }
    // Only the Error state swaps the supporting text, so Disabled shows "help text" even when the
    // Error switch is on.
    val supportingText = when (stateValues.value) {
        TextFieldState.Error -> "error text"
        else -> "help text"
    }

    HDSPassword(
        modifier = Modifier
            .padding(start = 16.dp, top = 40.dp, end = 16.dp),
        value = textValues.value,
        onValueChange = { newText ->
            textValues.value = newText
        },
        state = stateValues.value,
        supportingText = supportingText,
    )
}

@Composable
private fun LabeledSwitch(
    text: String,
    isChecked: Boolean,
    onIsCheckedChanged: (Boolean) -> Unit,
) {
    // The weight on the label fills the free width, which pushes each switch to the row's end.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .weight(weight = 1f),
            text = text,
        )
        Switch(
            checked = isChecked,
            onCheckedChange = onIsCheckedChanged,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Cases() {
    // The rows follow the declaration order of the enum entries, both in the label column and in
    // every case column.
    val states = TextFieldState.entries

    // The fixed height is the header plus one row per state, which is 50 + 200·n dp. For four
    // states that is 850 dp. LazyRow needs a bounded height here because it sits inside a
    // vertically scrolling column.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(LabelPadding + CaseWidth * states.size),
    ) {
        // The sticky header stays at the start while the two case columns scroll horizontally. Its
        // opaque background hides the cells that slide under it.
        stickyHeader {
            Column(
                modifier = Modifier
                    .width(width = TextFieldWidth)
                    .fillMaxHeight()
                    .background(color = ColorPalette.BG)
            ) {
                CaseLabel(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(LabelPadding),
                    text = "State/Visible",
                )

                for (state in states) {
                    CaseLabel(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(CaseWidth),
                        text = state.name,
                    )
                }
            }
        }

        // Each item is one whole column, so visibility stays fixed down a column while the state
        // changes per row.
        item {
            Case(
                text = "Visible - off",
                visible = false,
                states = states,
            )
        }

        item {
            Case(
                text = "Visible - on",
                visible = true,
                states = states,
            )
        }
    }
}

@Composable
private fun Case(
    text: String,
    visible: Boolean,
    states: List<TextFieldState>,
) {
    Column(
        modifier = Modifier
            .width(ColumnWidth)
            .fillMaxHeight(),
    ) {
        CaseLabel(
            modifier = Modifier
                .fillMaxWidth()
                .height(LabelPadding),
            text = text,
        )

        // The named arguments select the state-based Case overload, which draws one cell per
        // state.
        for (state in states) {
            Case(
                state = state,
                visible = visible,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CaseWidth)
                    .padding(horizontal = 10.dp),
            )
        }
    }
}

@Composable
private fun CaseLabel(
    text: String,
    modifier: Modifier,
) {
    // The border outlines each label cell. wrapContentHeight centers the text vertically inside
    // the fixed height set by the caller.
    Text(
        modifier = modifier
            .border(
                width = 1.dp,
                color = ColorPalette.BK,
            )
            .wrapContentHeight(align = Alignment.CenterVertically),
        text = text,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun Case(
    state: TextFieldState,
    visible: Boolean,
    modifier: Modifier,
) {
    // Enabled and Focused start out empty; the other states show a sample password.
    val text = when (state) {
        TextFieldState.Enabled, TextFieldState.Focused -> ""
        else -> "Password123!"
    }
    // Follows the same rule as the interactive sample: only Error shows the error text.
    val helperText = if (state == TextFieldState.Error) "error text" else "help text"

    // The arguments are positional, in the order HDSPasswordContent declares its parameters. The
    // empty lambdas make each cell ignore input, so the state passed in is the only thing that
    // sets its look. Each cell remembers its own interaction source.
    HDSPasswordContent(
        TextFieldValue(text = text),
        {},
        visible,
        {},
        state,
        helperText,
        remember { MutableInteractionSource() },
        modifier,
    )
}
