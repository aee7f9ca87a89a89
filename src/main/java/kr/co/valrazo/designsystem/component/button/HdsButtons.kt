package kr.co.valrazo.designsystem.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttontype.HdsButtonSize
import buttontype.HdsButtonState
import buttontype.HdsButtonStyle
import buttontype.HdsSecondaryButtonSize
import buttontype.HdsSecondaryButtonState
import buttontype.HdsSecondaryButtonStyle

/** The solid button (HDSSolidButton) in the brand-input dialog's terms. */
@Composable
fun HdsButton(
    style: HdsButtonStyle,
    size: HdsButtonSize,
    state: HdsButtonState,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = HDSSolidButton(priority = style.model, size = size.model, state = state.model, modifier = modifier, text = text, onClick = onClick)

/** The line button (HDSLineButton) in the brand-input dialog's terms. */
@Composable
fun HdsSecondaryButton(
    style: HdsSecondaryButtonStyle,
    size: HdsSecondaryButtonSize,
    state: HdsSecondaryButtonState,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = HDSLineButton(priority = style.model, size = size.model, state = state.model, modifier = modifier, text = text, onClick = onClick)
