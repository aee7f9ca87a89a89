package kr.co.valrazo.designsystem.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttons.HDSButtonContent
import buttons.HDSButtonSize
import buttons.HDSButtonState
import buttons.HDSButtonVariant

/** The line button with a [content] icon, in the review photo section's terms. */
@Composable
fun HDSLineButton(
    content: HDSButtonContent,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: HDSButtonVariant,
    size: HDSButtonSize,
    state: HDSButtonState,
) = HDSLineButton(priority = variant.model, size = size.model, state = state.model, modifier = modifier, text = text, icon = content.icon, onClick = onClick)
