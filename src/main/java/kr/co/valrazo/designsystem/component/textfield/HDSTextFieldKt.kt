/*
 * Renders a single-line text field with an optional label above it, a bordered input row with a
 * clear icon, and an optional footer holding help text and a character count. The public overload
 * without an interaction source works out a display state from three things: whether the field has
 * focus, the state the caller passed, and whether the text is empty. It then passes that state to
 * the second overload. The second overload wraps BasicTextField and draws every visible part
 * through HDSTextFieldImpl as the decoration box. One TextFieldColors instance is passed down, so
 * every color comes from the same resolved state.
 */
package kr.co.valrazo.designsystem.component.textfield

import android.annotation.SuppressLint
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
import androidx.compose.runtime.getValue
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

import textfieldmodel.CharacterCount
import textfieldmodel.HelpTextState
import textfieldmodel.LabelState
import textfieldmodel.TextFieldLabelState
import textfieldmodel.TextFieldState2 as TextFieldState

import typography.ComposeTypography
import icon.HDSIcons
import typography.getCompose

/**
 * @param value 유저가 입력한 텍스트 값
 * @param onValueChange 유저의 입력값을 업데이트하는 함수
 * @param type [LabelState.StandardLabelState]를 통해 텍스트 필드의 라벨을 설정합니다.
 *             그 외의 경우 라벨이 표시되지 않습니다.
 * @param requirement 필수 입력 필드인지 선택 입력 필드인지를 나타내며, 라벨 표기에 사용됩니다.
 * @param helpText [HelpTextState]로 지원되는 텍스트 필드 하단 도움말 영역을 선언합니다.
 * @param textCount [CharacterCount]로 텍스트 필드 하단 글자수 카운팅 영역을 선언합니다.
 * @param state 이 [HDSTextField]의 상태를 대변하는 열거형 값입니다.
 * @param modifier [androidx.compose.runtime.Composable] 전체를 장식하는 [androidx.compose.ui.Modifier]입니다.
 * @param placeholder 텍스트 인풋이 비어있을 때 텍스트 인풋 영역에 표시되는 문구입니다.
 * @param keyboardOptions 텍스트 필드의 키보드 동작을 컨트롤할 수 있는 옵션입니다.
 * @param keyboardActions 해당 텍스트 필드에 대한 키보드의 액션 버튼이 어떤 동작을 하느냐를 설정할 수 있습니다.
 */
@Composable
fun HDSTextField(
                 value: TextFieldValue,
                 onValueChange: (TextFieldValue) -> Unit,
                 type: LabelState,
                 requirement: Boolean,
                 helpText: HelpTextState,
                 textCount: CharacterCount,
                 state: TextFieldState,
                 modifier: Modifier = Modifier,
                 placeholder: String = "",
                 keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
                 keyboardActions: KeyboardActions = KeyboardActions()
                 ) {
    // Remembered so the same source survives recompositions. It is handed to BasicTextField
    // through the second overload, which emits focus interactions into it, so focus changes come
    // back here.
    val interactionSource = remember { MutableInteractionSource() }

    // Turns true when the inner BasicTextField gains focus, and false when it loses it. Each
    // change recomposes and re-runs the state derivation below.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val isTyping = isFocused

    // Keyed on focus, the caller's state and the text, so the result is recomputed whenever any of
    // them changes. For example, a caller state of Enabled with focus and text "ab" gives Typing,
    // and without focus and with empty text gives Enabled.
    val textFieldState = remember(isFocused, state, value.text) {
        when (state) {
            // Disabled passes through unchanged, whatever the focus or text.
            TextFieldState.Disabled -> TextFieldState.Disabled
            else -> {
                when (state) {
                    // The caller only has to signal an error with either error value; focus alone
                    // picks the variant. For example, FilledError passed while the field is
                    // focused shows as TypingError, and the text content does not matter.
                    TextFieldState.TypingError, TextFieldState.FilledError -> {
                        if (isTyping) {
                            TextFieldState.TypingError
                        } else {
                            TextFieldState.FilledError
                        }
                    }

                    else -> {
                        // Any other caller state is overridden. Focus and emptiness map to four
                        // states: focused and empty gives Focused, focused and non-empty gives
                        // Typing, unfocused and empty gives Enabled, and unfocused and non-empty
                        // gives Filled.
                        if (isTyping) {
                            if (value.text.isEmpty()) {
                                TextFieldState.Focused
                            } else {
                                TextFieldState.Typing
                            }
                        } else {
                            if (value.text.isEmpty()) {
                                TextFieldState.Enabled
                            } else {
                                TextFieldState.Filled
                            }
                        }
                    }
                }
            }
        }
    }

    // The named interactionSource argument selects the lower-level overload, and the derived state
    // is passed in place of the caller's state.
    HDSTextField(
        value = value,
        onValueChange = onValueChange,
        type = type,
        requirement = requirement,
        helpText = helpText,
        textCount = textCount,
        state = textFieldState,
        interactionSource = interactionSource,
        modifier = modifier,
        placeholder = placeholder,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}

/**
 * Uses the given state exactly as passed and derives nothing. A caller using this overload
 * directly must supply a consistent state and the interaction source that BasicTextField reports
 * focus into.
 */
@Composable
fun HDSTextField(
                     value: TextFieldValue,
                     onValueChange: (TextFieldValue) -> Unit,
                     type: LabelState,
                     requirement: Boolean,
                     helpText: HelpTextState,
                     textCount: CharacterCount,
                     state: TextFieldState,
                     interactionSource: MutableInteractionSource,
                     modifier: Modifier = Modifier,
                     placeholder: String = "",
                     keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
                     keyboardActions: KeyboardActions = KeyboardActions(),
){
    // A new instance is created on each composition; every color below is looked up through it by
    // state.
    val colors = TextFieldColors()

    // The field's own modifier only fills the width; the caller's modifier goes to the Column in
    // HDSTextFieldImpl, so it decorates the label and footer too. Input is enabled for every state
    // except Disabled, and the one-line settings keep the text on a single line.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,

        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        enabled = state != TextFieldState.Disabled,
        readOnly = false,
        textStyle = ComposeTypography.Body1Regular.getCompose(color = colors.textColor(state)),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        visualTransformation = VisualTransformation.None,
        onTextLayout = {},
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.cursorColor()),
        decorationBox = { innerTextField ->
            HDSTextFieldImpl(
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
                modifier = modifier
            )
        })
}

/**
 * Serves as the decorationBox of BasicTextField. It must call innerTextField once to place the
 * editable text, which it does inside the weighted Box of the input row.
 */
@Composable
private fun HDSTextFieldImpl(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    innerTextField: @Composable () -> Unit,
    placeholder: String,
    type: LabelState,
    requirement: Boolean,
    helpText: HelpTextState,
    textCount: CharacterCount,
    state: TextFieldState,
    colors: TextFieldColors,
    @SuppressLint("ModifierParameter")
    modifier: Modifier
) {
    // Stacks the label, the input row and the footer with 4dp between them, under the caller's
    // modifier.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The label is shown only for StandardLabelState. Its state collapses every field state
        // into Disabled or Enabled.
        if (type is LabelState.StandardLabelState) {
            TextFieldLabel(
                label = type.label,
                state = if (state == TextFieldState.Disabled) TextFieldLabelState.Disabled else TextFieldLabelState.Enabled,
                requirement = requirement
            )
        }

        // The row has a fixed height of 44dp, with background and border colored by state. The
        // padding comes after the border, so the border sits on the outer edge and the content is
        // inset 10dp inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(colors.backgroundColor(state), RoundedCornerShape(8.dp))
                .border(1.dp, colors.borderColor(state), RoundedCornerShape(8.dp))
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The weight makes the text area take all the width the clear icon does not use.
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                innerTextField()
                // The placeholder is drawn over the inner text field in the same Box and only
                // while the text is empty. It disappears with the first character typed.
                if (value.text.isEmpty() && placeholder.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(start = 2.dp),
                        text = placeholder,
                        style = ComposeTypography.Body1Regular.getCompose(
                            color = colors.placeholderTextColor(state)
                        )
                    )
                }
            }
            // Shown only in the listed states and with non-empty text. The first overload produces
            // Focused only for empty text, so through it the icon appears for Typing and
            // TypingError.
            if (state in listOf(
                    TextFieldState.Focused,
                    TextFieldState.Typing,
                    TextFieldState.TypingError
                ) && value.text.isNotEmpty()
            ) {
                Image(
                    painter = HDSIcons.Fill.DeleteCircleFill.painterResource(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // Sends a new empty value with the cursor at the start through
                            // onValueChange. The field clears only if the caller stores this
                            // value.
                            onValueChange(TextFieldValue(""))
                        },
                    colorFilter = ColorFilter.tint(colors.deleteIconColor())
                )
            }
        }
        // The footer row exists only when the help text, the count, or both are Enabled.
        if (helpText is HelpTextState.Enabled || textCount is CharacterCount.Enabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Weighting the help text pushes the count to the far end. When there is no help
                // text, Arrangement.End right-aligns the count on its own.
                if (helpText is HelpTextState.Enabled) {
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = helpText.helpText,
                        style = ComposeTypography.Caption1Regular.getCompose(
                            color = colors.helpTextColor(state)
                        )
                    )
                }
                if (textCount is CharacterCount.Enabled) {
                    Text(
                        modifier = Modifier
                            .wrapContentWidth(), text = buildAnnotatedString {
                        // The current count and the "/max" part get separate colors by state. For
                        // example, currentText "3" and maxText "20" show as "3/20", with "3" in
                        // one color and "/20" in the other.
                        withStyle(style = SpanStyle(color = colors.textCountTextColor(state))) {
                            append(textCount.currentText)
                        }
                        withStyle(style = SpanStyle(color = colors.textCountMaxTextColor(state))) {
                            append("/")
                            append(textCount.maxText)
                        }
                    }, style = ComposeTypography.Caption1Regular.getCompose()
                    )
                }
            }
        }
    }
}
