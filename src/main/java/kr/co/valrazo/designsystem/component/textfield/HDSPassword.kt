/*
 * A password text field in two layers. A stateful wrapper tracks focus through an interaction
 * source and keeps the show-or-hide flag. A stateless content function draws the field for a given
 * state. The wrapper works out the display state from focus and text unless the caller forces
 * Disabled or Error. The content maps that state to colours, shows a clear button while editing
 * and toggles masking.
 */
package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import icon.HDSIcons
import textfieldmodel.TextFieldState
import typography.HDSTypography
import typography.withColor

/**
 * Password field. Disabled and Error are kept as given; otherwise the state follows focus and
 * text (Enabled, Focused, Typing, Filled). The text is hidden until the show toggle is tapped.
 */
@Composable
fun HDSPassword(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    state: TextFieldState,
    supportingText: String,
    modifier: Modifier = Modifier,
) {
    // Shared with BasicTextField, so the field's focus events feed isFocused; remembered so the
    // same source survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Visibility starts hidden and is held here, so it resets when this composable leaves the
    // composition.
    var visible by remember { mutableStateOf(false) }
    // A caller passing Enabled gets Typing when the field is focused with text "ab", and Enabled
    // when it is unfocused and empty. Error stays Error whatever the focus.
    val inputState = when (state) {
        TextFieldState.Disabled, TextFieldState.Error -> state
        else -> when {
            isFocused && value.text.isEmpty() -> TextFieldState.Focused
            isFocused -> TextFieldState.Typing
            value.text.isEmpty() -> TextFieldState.Enabled
            else -> TextFieldState.Filled
        }
    }
    // Visibility is passed down with a setter lambda, so the content function holds no state of
    // its own.
    HDSPasswordContent(value, onValueChange, visible, { visible = it }, inputState, supportingText, interactionSource, modifier)
}

/** The password field as drawn for a given state and visibility. */
@Composable
fun HDSPasswordContent(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    visible: Boolean,
    onVisibleChange: (Boolean) -> Unit,
    state: TextFieldState,
    supportingText: String,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
) {
    val colors = PasswordColors()
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Only Disabled turns off input; every other state, Error included, stays editable.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = state != TextFieldState.Disabled,
            singleLine = true,
            textStyle = HDSTypography.body1.withColor(colors.getTextColor(state)),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.getCursorColor()),
        ) { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(colors.getBackgroundColor(state), RoundedCornerShape(8.dp))
                    .border(1.dp, colors.getBorderColor(state), RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // weight(1f) gives the text the width left over after the clear icon and the
                // toggle.
                Box(Modifier.weight(1f)) {
                    innerTextField()
                    // The placeholder is drawn over the inner field only while the text is empty,
                    // in the state's placeholder colour.
                    if (value.text.isEmpty()) {
                        Text("비밀번호", style = HDSTypography.body1.withColor(colors.getPlaceholderTextColor(state)))
                    }
                }
                // Through HDSPassword, Focused always has empty text, so only Typing shows the
                // icon; direct callers of the content function can show it in Focused too.
                if ((state == TextFieldState.Typing || state == TextFieldState.Focused) && value.text.isNotEmpty()) {
                    // The tap sends an empty TextFieldValue, with the cursor at the start, to
                    // onValueChange; the field empties only once the caller stores it.
                    Image(
                        painter = HDSIcons.Fill.DeleteCircleFill.painterResource(),
                        contentDescription = "clear",
                        modifier = Modifier.size(24.dp).clickable { onValueChange(TextFieldValue("")) },
                        colorFilter = ColorFilter.tint(colors.getDeleteIconColor()),
                    )
                }
                // The label flips with visible and cannot be tapped when disabled; a tap sends the
                // opposite value to onVisibleChange.
                Text(
                    text = if (visible) "숨기기" else "보기",
                    modifier = Modifier.clickable(enabled = state != TextFieldState.Disabled) { onVisibleChange(!visible) },
                    style = HDSTypography.caption1.withColor(colors.getHelpTextColor(state)),
                )
            }
        }
        // Supporting text is always laid out, even when empty, in the same help colour the toggle
        // uses for the state.
        Text(supportingText, style = HDSTypography.caption1.withColor(colors.getHelpTextColor(state)))
    }
}
