/*
 * Renders a scrollable simulator page for the text area component, with an interactive section on
 * top, a thick divider, and then a grid of fixed samples. The interactive part keeps its toggles
 * and text in remembered local state and passes them into one text area on every recomposition.
 * The grid has one column for each combination of label, help text and count. Each column has one
 * row per TextAreaState entry. A sticky left column names those rows, and shared size constants
 * keep its cell heights in line with the sample columns.
 */
package kr.co.valrazo.designsystem.simulator.component.textfield

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import color.BackgroundColor
import color.BorderColor
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.textfield.HDSTextArea as HdsTextArea
import textfieldmodel.HelpText
import textfieldmodel.TextAreaState
import textfieldmodel.TextCount
import textfieldmodel.TextAreaType as UserDataManager

/**
 * FieldWidth is the width of the sticky row-label column, and LabelHeight is the height of every
 * header cell in the grid.
 */
private val FieldWidth = 100.dp
private val LabelHeight = 50.dp
/**
 * CaseWidth sets each sample column's width. CaseItemWidth is used as the height of each state
 * row, in both the sticky labels and the samples, which keeps rows aligned across columns.
 */
private val CaseWidth = 200.dp
private val CaseItemWidth = 200.dp

@Composable
fun TextAreaScreen(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Usage()
        Divider(
            thickness = DividerThickness.THICK,
            orientation = DividerOrientation.HORIZONTAL,
            modifier = Modifier.padding(vertical = 40.dp)
        )
        Cases()
    }
}

/**
 * Every toggle lives in state remembered here, so all values return to their defaults when Usage
 * leaves composition.
 */
@Composable
private fun Usage(
) {
    var type by remember { mutableStateOf<UserDataManager>(UserDataManager.None) }
    var requirement by remember { mutableStateOf(false) }
    var helpText by remember { mutableStateOf<HelpText>(HelpText.None) }
    var textCount by remember { mutableStateOf<TextCount>(TextCount.None) }
    var enable by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf(false) }
    // Keying remember on enable and error rebuilds the state whenever either changes. Disabled is
    // checked first, so with Enable off and Error on the result is Disabled, not Error.
    val state by remember(enable, error) {
        mutableStateOf(
            when {
                !enable -> TextAreaState.Disabled
                error -> TextAreaState.Error
                else -> TextAreaState.Enabled
            }
        )
    }
    // maxCount is shared by the input limit below and by the counter, so the two always agree.
    val maxCount = 100
    var text by remember { mutableStateOf(TextFieldValue(text = "")) }
    // The lambda is remembered once and writes through the delegated text state, so it stays valid
    // across recompositions. An edit that would pass the limit is dropped whole, not cut down:
    // with 98 characters, pasting 5 more leaves the text at 98.
    val onTextChange = remember {
        { newText: TextFieldValue ->
            // Input beyond the maximum length is ignored
            if (newText.text.length <= maxCount) {
                text = newText
            }
        }
    }
    // Turning the label off also clears requirement, because the asterisk switch below only
    // accepts true while type is a Text.
    SwitchRow(
        text = "타이틀",
        checked = type is UserDataManager.Text,
        onCheckedChange = {
            type = if (it) UserDataManager.Text("타이틀")
            else {
                requirement = false
                UserDataManager.None
            }
        }
    )
    SwitchRow(
        text = "*",
        checked = requirement,
        onCheckedChange = { requirement = if (type !is UserDataManager.Text) false else it }
    )
    SwitchRow(
        text = "Help Text",
        checked = helpText is HelpText.Text,
        onCheckedChange = { helpText = if (it) HelpText.Text("help text") else HelpText.None }
    )
    // The count stored here only records that the counter is on. Its numbers are captured at
    // toggle time and are not passed on as they stand.
    SwitchRow(
        text = "Text Count",
        checked = textCount is TextCount.Count,
        onCheckedChange = {
            textCount = if (it) TextCount.Count(
                currentCount = text.text.length,
                maxLength = maxCount
            ) else TextCount.None
        }
    )
    SwitchRow(
        text = "Enable",
        checked = enable,
        onCheckedChange = { enable = it }
    )
    SwitchRow(
        text = "Error",
        checked = error,
        onCheckedChange = { error = it }
    )
    // textCount is rebuilt from the current text on each recomposition, so the counter follows
    // typing. For example, after 12 characters it shows 12 of 100, even though the stored Count
    // still holds the length from when the switch was flipped.
    HdsTextArea(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 40.dp,
            end = 16.dp,
        ),
        value = text,
        onValueChange = onTextChange,
        type = type,
        requirement = requirement,
        state = state,
        helpText = helpText,
        textCount = if (textCount is TextCount.Count) TextCount.Count(
            currentCount = text.text.length,
            maxLength = maxCount
        ) else textCount,
        placeholder = "placeholder"
    )
}

/**
 * stickyHeader is an experimental foundation API, which is why the opt-in is needed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Cases(
) {
    val states = TextAreaState.entries
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = LabelHeight + CaseItemWidth * states.size)
    ) {
        // The sticky header keeps the row labels pinned at the left while sample columns scroll
        // sideways. Its background hides the columns that pass underneath.
        stickyHeader {
            Column(
                modifier = Modifier
                    .width(FieldWidth)
                    .fillMaxHeight()
                    .background(BackgroundColor)
            ) {
                CaseLabel(
                    text = "State/Type",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = LabelHeight)
                )
                // Row labels follow the same states list that CaseGroup iterates, so each label
                // lines up with its row of samples.
                states.forEach {
                    CaseLabel(
                        text = it.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height = CaseItemWidth)
                    )
                }
            }
        }
        // Each item is one fixed combination of label, help text and count, passed to CaseGroup as
        // flags.
        item {
            CaseGroup(
                text = "Label, Help Text, Text Count",
                label = true,
                help = true,
                count = true,
                states = states,
            )
        }
        item {
            CaseGroup(
                text = "Label, Help Text",
                label = true,
                help = true,
                count = false,
                states = states,
            )
        }
        item {
            CaseGroup(
                text = "Label",
                label = true,
                help = false,
                count = false,
                states = states,
            )
        }
        item {
            CaseGroup(
                text = "Help Text, Text Count",
                label = false,
                help = true,
                count = true,
                states = states,
            )
        }
        item {
            CaseGroup(
                text = "Help Text",
                label = false,
                help = true,
                count = false,
                states = states,
            )
        }
        item {
            CaseGroup(
                text = "None",
                label = false,
                help = false,
                count = false,
                states = states,
            )
        }
    }
}

/**
 * Draws one read-only sample for a given state and set of flags.
 */
@Composable
private fun Case(
    state: TextAreaState,
    label: Boolean,
    help: Boolean,
    count: Boolean,
    modifier: Modifier,
) {
    // The sample text depends on the state: empty for Enabled and Focused, "Typing..." for Typing,
    // and "Type something" for every other entry. With count on, that gives 0, 9 and 14 of 100.
    val text = when (state) {
        TextAreaState.Enabled, TextAreaState.Focused -> ""
        TextAreaState.Typing -> "Typing..."
        else -> "Type something"
    }
    val userDataManager =
        if (label) UserDataManager.Text("타이틀") else UserDataManager.None
    val helpText = if (help) HelpText.Text("help text") else HelpText.None
    val textCount = if (count) TextCount.Count(
        currentCount = text.length,
        maxLength = 100
    ) else TextCount.None
    // onValueChange does nothing, so the samples never change. requirement is always passed as
    // true. The interaction source is remembered so each Case keeps the same instance across
    // recompositions.
    HdsTextArea(
        value = TextFieldValue(text = text),
        onValueChange = {},
        type = userDataManager,
        requirement = true,
        helpText = helpText,
        textCount = textCount,
        state = state,
        interactionSource = remember { MutableInteractionSource() },
        modifier = modifier,
        placeholder = "placeholder"
    )
}

/**
 * Builds one column that is CaseWidth wide: a header cell, then one Case per state, each
 * CaseItemWidth tall with 10 dp horizontal padding.
 */
@Composable
private fun CaseGroup(
    text: String,
    label: Boolean,
    help: Boolean,
    count: Boolean,
    states: List<TextAreaState>,
) {
    Column(
        modifier = Modifier
            .width(CaseWidth)
            .fillMaxHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        CaseLabel(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .height(height = LabelHeight)
        )
        states.forEach {
            Case(
                state = it,
                label = label,
                help = help,
                count = count,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CaseItemWidth)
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
    // The border is drawn on the full fixed-size cell. wrapContentHeight then centers the text
    // vertically inside it, and TextAlign centers it horizontally.
    Text(
        text = text,
        modifier = modifier
            .border(
                width = 1.dp,
                color = BorderColor
            )
            .wrapContentHeight(align = Alignment.CenterVertically),
        textAlign = TextAlign.Center
    )
}

/**
 * The row holds no state of its own: the caller owns checked and decides in onCheckedChange what
 * value is actually stored.
 */
@Composable
private fun SwitchRow(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the label all leftover width, which pushes the switch to the right
        // edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
        )
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
