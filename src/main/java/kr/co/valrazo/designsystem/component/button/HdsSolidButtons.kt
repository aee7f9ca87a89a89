package kr.co.valrazo.designsystem.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttonstyle.ButtonSize
import buttonstyle.ButtonState
import buttonstyle.ButtonVariant

/** The solid button ([HDSSolidButton]) by the review screens' variant, size and state. */
@Composable
fun HdsSolidButton(
    variant: ButtonVariant,
    size: ButtonSize,
    state: ButtonState,
    modifier: Modifier = Modifier,
    text: String = "",
    onClick: () -> Unit = {},
) = HDSSolidButton(variant.model, size.model, state.model, modifier, text, onClick = onClick)
