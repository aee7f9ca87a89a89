package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import textfieldmodel.TextFieldLabelState
import textfieldmodel.TextLabelState
import textfieldmodel.TextLabelStyle
import textfieldmodel.TextLabelType

/** Input label (title and required mark) above a dropdown or a bottom-sheet field. */
@Composable
fun TextInputLabel(
    text: String,
    modifier: Modifier = Modifier,
    labelStyle: TextLabelStyle = TextLabelStyle.Default,
    labelState: TextLabelState = TextLabelState.Enabled,
    isRequired: Boolean = false,
) {
    HDSTextInputLabel(text = text, modifier = modifier, type = TextLabelType.None, state = labelState, requirement = isRequired)
}

/** Input label above a text area; [leadingContent] is its text. */
@Composable
fun TextInputLabel(
    leadingContent: String,
    state: TextLabelState,
    isRequired: Boolean,
    modifier: Modifier = Modifier,
) {
    HDSTextInputLabel(text = leadingContent, modifier = modifier, state = state, requirement = isRequired)
}

/** Label above a text field. */
@Composable
fun TextFieldLabel(
    label: String,
    state: TextFieldLabelState,
    requirement: Boolean,
    modifier: Modifier = Modifier,
) {
    HDSTextInputLabel(
        text = label,
        modifier = modifier,
        state = if (state == TextFieldLabelState.Disabled) TextLabelState.Disabled else TextLabelState.Enabled,
        requirement = requirement,
    )
}
