/*
 * Draws a multi-line text area that can have a label with an icon, a placeholder, a clear button,
 * help text and a character count. The overload without an interaction source tracks focus itself
 * and turns focus and text into a visual state. It then calls the overload that takes a source,
 * which wraps BasicTextField and hands drawing to the private layout. One TextAreaColors object
 * per call is queried by that single state, so text, border, background and footer always agree.
 * The caller owns the text: every edit, including the clear button, goes out through
 * onValueChange.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import icon.HDSIcons
import typography.HDSTypography
import typography.withColor
import textfieldmodel.HelpText
import textfieldmodel.TextAreaState
import textfieldmodel.TextAreaType
import textfieldmodel.TextCount
import textfieldmodel.TextLabelState

/**
 * Uses the given state as is, so a caller passing its own interaction source decides the styling
 * directly. The modifier reaches the outer Column in the decoration, not BasicTextField, which
 * always fills the width.
 */
@Composable
fun HDSTextArea(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    type: TextAreaType,
    requirement: Boolean,
    helpText: HelpText,
    textCount: TextCount,
    state: TextAreaState,
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Made on every composition and passed down to HDSTextAreaImpl, so the editor text and the
    // decoration read colors from the same object.
    val colors = TextAreaColors()

    // Only Disabled turns editing off, so Error stays editable. With singleLine false and no line
    // cap the text wraps freely; the visible height is set by the 78dp box in the decoration.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        enabled = state != TextAreaState.Disabled,
        textStyle = HDSTypography.body1.withColor(
            colors.textColor(state),
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = Int.MAX_VALUE,
        minLines = 1,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor()),
        visualTransformation = VisualTransformation.None,
    ) { innerTextField ->
        HDSTextAreaImpl(
            value = value,
            onValueChange = onValueChange,
            innerTextField = innerTextField,
            placeholder = placeholder,
            type = type,
            requirement = requirement,
            helpText = helpText,
            textCount = textCount,
            state = state,
            colors = colors,
            modifier = modifier,
        )
    }
}

/**
 * Treats the state argument as a request: only Disabled and Error are kept, and every other value
 * is replaced by one derived from focus and text.
 */
@Composable
fun HDSTextArea(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    type: TextAreaType,
    requirement: Boolean,
    helpText: HelpText,
    textCount: TextCount,
    state: TextAreaState,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Remembered so that focus collection survives recomposition; the same object goes to
    // BasicTextField, which is how focus changes in the editor reach isFocused.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // Disabled and Error are kept; otherwise the state follows focus and whether text was entered.
    val inputState = remember(isFocused.value, state, value.text) {
        // The keys make the state be derived again whenever focus, the requested state or the text
        // changes.
        when (state) {
            TextAreaState.Disabled -> TextAreaState.Disabled
            TextAreaState.Error -> TextAreaState.Error
            else -> {
                when {
                    // For example, focused with "" gives Focused, focused with "a" gives Typing,
                    // unfocused with "" gives Enabled and unfocused with "a" gives Filled.
                    isFocused.value && value.text.isEmpty() -> TextAreaState.Focused
                    isFocused.value && value.text.isNotEmpty() -> TextAreaState.Typing
                    !isFocused.value && value.text.isEmpty() -> TextAreaState.Enabled
                    else -> TextAreaState.Filled
                }
            }
        }
    }

    HDSTextArea(
        value = value,
        onValueChange = onValueChange,
        type = type,
        requirement = requirement,
        helpText = helpText,
        textCount = textCount,
        state = inputState,
        interactionSource = interactionSource,
        modifier = modifier,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

/**
 * Lays out the decoration around innerTextField: an optional label, the 78dp input box, then an
 * optional footer, spaced 4dp apart.
 */
@Composable
private fun HDSTextAreaImpl(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    innerTextField: @Composable () -> Unit,
    placeholder: String,
    type: TextAreaType,
    requirement: Boolean,
    helpText: HelpText,
    textCount: TextCount,
    state: TextAreaState,
    colors: TextAreaColors,
    modifier: Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the WithIcon type gets a label, and its state collapses to Disabled or Enabled, so
        // focus and error do not restyle it.
        if (type is TextAreaType.WithIcon) {
            val labelState =
                if (state == TextAreaState.Disabled) TextLabelState.Disabled else TextLabelState.Enabled
            TextInputLabel(
                leadingContent = type.icon,
                state = labelState,
                isRequired = requirement,
            )
        }
        val cornerRadius = 8.dp
        // The height is fixed, so the box stays 78dp tall whatever the number of lines; background
        // and border share one 8dp rounded shape so their corners line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(78.dp)
                .background(colors.backgroundColor(state), RoundedCornerShape(cornerRadius))
                .border(1.dp, colors.borderColor(state), RoundedCornerShape(cornerRadius))
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The weight gives the text every bit of width the 24dp clear icon and the 2dp gap do
            // not take.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                innerTextField()
                // Drawn after innerTextField in the same Box, so the placeholder overlays the
                // empty editor; it shows only while the value is empty and a placeholder was
                // given.
                if (value.text.isEmpty() && placeholder.isNotEmpty()) {
                    Text(
                        text = placeholder,
                        modifier = Modifier.padding(start = 2.dp),
                        style = HDSTypography.body1.withColor(colors.placeholderTextColor(state)),
                    )
                }
            }
            // The clear button is only offered while the field is active or in error.
            val showClear = listOf(TextAreaState.Focused, TextAreaState.Typing, TextAreaState.Error).contains(state)
            // Also needs non-empty text, so Error with an empty value shows no icon. Clicking
            // sends a fresh TextFieldValue(""), which clears the text and resets the selection
            // too.
            if (showClear && value.text.isNotEmpty()) {
                Image(
                    painter = HDSIcons.Glyph.DeleteCircleFill.painterResource(),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colors.deleteIconColor()),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onValueChange(TextFieldValue("")) },
                )
            }
        }
        // The footer row is left out entirely when there is neither a help label nor a count, so
        // no empty 4dp gap is added.
        if (helpText is HelpText.Label || textCount is TextCount.Count) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight lets the help text take the free width and pushes the count to the
                // end; without help text, Arrangement.End still right-aligns the count.
                if (helpText is HelpText.Label) {
                    Text(
                        text = helpText.text,
                        modifier = Modifier.weight(1f),
                        style = HDSTypography.caption1.withColor(colors.helpTextColor(state)),
                    )
                }
                if (textCount is TextCount.Count) {
                    // Two spans let the current count be colored apart from the "/max" part; for
                    // example a count of 12 and a maxCount of 100 read as "12/100".
                    val countText = buildAnnotatedString {
                        withStyle(SpanStyle(color = colors.textCountTextColor(state))) {
                            append(textCount.count)
                        }
                        withStyle(SpanStyle(color = colors.textCountMaxTextColor(state))) {
                            append("/")
                            append(textCount.maxCount)
                        }
                    }
                    // The span colors set above decide the color of each part, while caption1
                    // gives size and weight.
                    Text(
                        text = countText,
                        modifier = Modifier.wrapContentWidth(),
                        style = HDSTypography.caption1.withColor(),
                    )
                }
            }
        }
    }
}
