/*
 * Builds a design-system simulator screen for the text field, with an interactive playground on
 * top and a grid of every state and configuration below, separated by a thick divider. Usage keeps
 * one piece of Compose state per option, and the switch callbacks write that state. HDSTextField
 * then reads it back on each recomposition. Cases lays out a horizontally scrolling grid. A pinned
 * label column lists the TextFieldState2 entries, and each further column renders one
 * label/help/count combination for every state. The grid fields are read-only, and their sample
 * text is chosen per state.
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

import textfieldmodel.CharacterCount
import textfieldmodel.HelpTextState
import textfieldmodel.LabelState
import textfieldmodel.TextFieldState2

import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.textfield.HDSTextField
import kr.co.valrazo.designsystem.component.textfield.HDSTextField as HDSTextFieldCore

import divider.DividerOrientation
import divider.DividerThickness

/**
 * Grid sizes: LabelWidth is the pinned column, LabelHeight the header row, FieldWidth each case
 * column and ItemHeight each state row; the pinned labels and the case columns share the heights
 * so their rows line up.
 */
private val LabelWidth = 100.dp
private val LabelHeight = 50.dp
private val FieldWidth = 200.dp
private val ItemHeight = 150.dp

@Composable
fun TextFieldScreen(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.backgroundColor())
            .verticalScroll(
                state = rememberScrollState(),
                reverseScrolling = false
            )
            .padding(vertical = 40.dp)
    ) {
        Usage()

        Divider(
            DividerThickness.THICK,
            DividerOrientation.HORIZONTAL,
            Modifier.padding(vertical = 40.dp)
        )

        Cases()
    }
}

@Composable
private fun Usage() {
    // state
    val type = remember { mutableStateOf<LabelState>(LabelState.None) }
    val requirement = remember { mutableStateOf(false) }
    val helpText = remember { mutableStateOf<HelpTextState>(HelpTextState.None) }
    val textCount = remember { mutableStateOf<CharacterCount>(CharacterCount.None) }
    val enable = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    // Keyed on enable and error, so toggling either builds a fresh state. Disabled takes priority
    // over error, so enable=false with error=true yields Disabled, and only enable=true with
    // error=true yields FilledError.
    val fieldState = remember(enable.value, error.value) {
        mutableStateOf(
            when {
                !enable.value -> TextFieldState2.Disabled
                error.value -> TextFieldState2.FilledError
                else -> TextFieldState2.Enabled
            }
        )
    }
    val text = remember { mutableStateOf(TextFieldValue("")) }

    // An edit that would make the text longer than 10 characters is dropped whole, so the field
    // keeps its previous value. The counter is refreshed only while the count is shown, so
    // textCountChange must recompute it when switched on.
    val textChange: (TextFieldValue) -> Unit = { newText ->
        if (newText.text.length <= 10) {
            text.value = newText
            if (textCount.value is CharacterCount.Count) {
                textCount.value = CharacterCount.Count(newText.text.length, 10)
            }
        }
    }
    // Turning the label off also clears the required mark, keeping the rule that requirement is
    // true only while a label is shown.
    val labelChange: (Boolean) -> Unit = { enabled ->
        if (enabled) {
            type.value = LabelState.Label("타이틀")
        } else {
            requirement.value = false
            type.value = LabelState.None
        }
    }
    val requiredChange: (Boolean) -> Unit = { isRequired ->
        // a required mark only makes sense while a label is shown
        requirement.value = if (type.value !is LabelState.Label) {
            false
        } else {
            isRequired
        }
    }
    val helpTextChange: (Boolean) -> Unit = { enabled ->
        helpText.value = if (enabled) {
            HelpTextState.Text("help text")
        } else {
            HelpTextState.None
        }
    }
    // The count starts from the current text, so with "abc" typed, switching it on gives Count(3,
    // 10); textChange keeps it current afterwards.
    val textCountChange: (Boolean) -> Unit = { enabled ->
        textCount.value = if (enabled) {
            CharacterCount.Count(text.value.text.length, 10)
        } else {
            CharacterCount.None
        }
    }
    val enableChange: (Boolean) -> Unit = { enabled ->
        enable.value = enabled
    }
    val errorChange: (Boolean) -> Unit = { isError ->
        error.value = isError
    }

    // Each switch's checked value is derived from the same state its callback writes, so the
    // switches and the field never disagree.
    Switch(
        text = "타이틀",
        checked = type.value is LabelState.Label,
        onCheckedChange = labelChange
    )

    Switch(
        text = "*",
        checked = requirement.value,
        onCheckedChange = requiredChange
    )

    Switch(
        text = "Help Text",
        checked = helpText.value is HelpTextState.Text,
        onCheckedChange = helpTextChange
    )

    Switch(
        text = "Text Count",
        checked = textCount.value is CharacterCount.Count,
        onCheckedChange = textCountChange
    )

    Switch(
        text = "Enable",
        checked = enable.value,
        onCheckedChange = enableChange
    )

    Switch(
        text = "Error",
        checked = error.value,
        onCheckedChange = errorChange
    )

    // Every option comes from the state above, so any switch change recomposes this field with the
    // new configuration.
    HDSTextField(
        value = text.value,
        onValueChange = textChange,
        type = type.value,
        requirement = requirement.value,
        helpText = helpText.value,
        textCount = textCount.value,
        state = fieldState.value,
        placeholder = "placeholder",
        modifier = Modifier.padding(start = 16.dp, top = 40.dp, end = 16.dp)
    )
}

/**
 * A text label that takes all remaining width, with the toggle at the row's end.
 */
@Composable
private fun Switch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f)
        )
        // Fully qualified because the private Switch here would otherwise resolve to itself and
        // recurse.
        androidx.compose.material3.Switch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Cases() {
    // Entries in declaration order; each becomes one row in every column and in the pinned label
    // column.
    val states = TextFieldState2.entries
    // A fixed height is needed because the children use fillMaxHeight inside a vertically
    // scrolling parent. It works out to 50 dp plus 150 dp per state, so with four states it would
    // be 650 dp.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                LabelHeight + (ItemHeight * states.size)
            )
    ) {
        // The sticky header keeps the state names pinned at the left while case columns scroll
        // under it. The background stops those columns from showing through.
        stickyHeader {
            Column(
                modifier = Modifier
                    .width(LabelWidth)
                    .fillMaxHeight()
                    .background(ColorPalette.backgroundColor())
            ) {
                CaseLabel(
                    "State/Type",
                    Modifier
                        .fillMaxWidth()
                        .height(LabelHeight)
                )

                // The enum name labels each row; the height equals ItemHeight so it aligns with
                // the fields in Case.
                states.forEach { state ->
                    CaseLabel(
                        state.name,
                        Modifier
                            .fillMaxWidth()
                            .height(ItemHeight)
                    )
                }
            }
        }

        // Each item is one column, passing a fixed combination of label, help and count flags with
        // the shared state list.
        item {
            Case(
                text = "Label, Help Text, Text Count",
                label = true,
                help = true,
                count = true,
                states = states
            )
        }

        item {
            Case(
                text = "Label, Help Text",
                label = true,
                help = true,
                count = false,
                states = states
            )
        }

        item {
            Case(
                text = "Label",
                label = true,
                help = false,
                count = false,
                states = states
            )
        }

        item {
            Case(
                text = "Help Text, Text Count",
                label = false,
                help = true,
                count = true,
                states = states
            )
        }

        item {
            Case(
                text = "Help Text",
                label = false,
                help = true,
                count = false,
                states = states
            )
        }

        item {
            Case(
                text = "None",
                label = false,
                help = false,
                count = false,
                states = states
            )
        }
    }
}

/**
 * One column: a header naming the combination, then one field per state in the same order as the
 * pinned labels.
 */
@Composable
private fun Case(
    text: String,
    label: Boolean,
    help: Boolean,
    count: Boolean,
    states: List<TextFieldState2>
) {
    Column(
        modifier = Modifier
            .width(FieldWidth)
            .fillMaxHeight()
    ) {
        CaseLabel(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .height(LabelHeight)
        )

        // Each row delegates to the per-state overload with the column's flags; the padding only
        // narrows the field horizontally, not the row height.
        states.forEach { state ->
            Case(
                state = state,
                label = label,
                help = help,
                count = count,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ItemHeight)
                    .padding(horizontal = 10.dp)
            )
        }
    }
}

/**
 * A bordered cell whose text is centred both ways inside the fixed size the caller passes in.
 */
@Composable
private fun CaseLabel(
    text: String,
    modifier: Modifier
) {
    // The border is applied before wrapContentHeight, so it outlines the whole cell while the text
    // is vertically centred within it.
    Text(
        text = text,
        modifier = modifier
            .border(1.dp, ColorPalette.borderColor())
            .wrapContentHeight(Alignment.CenterVertically),
        textAlign = TextAlign.Center
    )
}

/**
 * Renders one sample field for a given state; the value depends on the state so the grid shows
 * typed, empty and filled looks side by side.
 */
@Composable
private fun Case(
    state: TextFieldState2,
    label: Boolean,
    help: Boolean,
    count: Boolean,
    modifier: Modifier
) {
    // Typing shows "Typing...", Enabled and Focused get an empty value, and every other state gets
    // "Type something".
    val text = when (state) {
        TextFieldState2.Typing -> "Typing..."
        TextFieldState2.Enabled,
        TextFieldState2.Focused -> ""

        else -> "Type something"
    }

    // The value is rebuilt on every recomposition and onValueChange ignores input, so these fields
    // never change. The required mark is always on, and the count uses a limit of 100, for example
    // Count(9, 100) for "Typing..." or Count(14, 100) for "Type something".
    HDSTextFieldCore(
        value = TextFieldValue(text),
        onValueChange = {},
        type = if (label) {
            LabelState.Label("타이틀")
        } else {
            LabelState.None
        },
        requirement = true,
        helpText = if (help) {
            HelpTextState.Text("help text")
        } else {
            HelpTextState.None
        },
        textCount = if (count) {
            CharacterCount.Count(text.length, 100)
        } else {
            CharacterCount.None
        },
        state = state,
        interactionSource = remember { MutableInteractionSource() },
        modifier = modifier,
        placeholder = "placeholder"
    )
}
