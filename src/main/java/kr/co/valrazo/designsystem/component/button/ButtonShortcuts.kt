package kr.co.valrazo.designsystem.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState
import buttonmodel.ButtonType
import buttonmodel.ButtonVariant
import buttonmodel.EnabledState
import buttonmodel.IconChange
import buttonmodel.IconSize

/** [HDSSolidButton] under the names the button screens use. */
@Composable
fun SolidButton(
    variant: ButtonVariant,
    size: ButtonSize,
    state: ActionButtonState,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ButtonIcon = ButtonIcon.None,
    onClick: () -> Unit = {},
) = HDSSolidButton(variant, size, state, modifier, text, icon, onClick)

/** [HDSKeyboardButton] under the names the button screens use. */
@Composable
fun KeyboardButton(
    title: String,
    enabledState: EnabledState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = HDSKeyboardButton(title, enabledState, modifier, onClick)

/** [HDSIconButton] under the names the button screens use. */
@Composable
fun DesignIconButton(
    type: ButtonType,
    style: ButtonVariant,
    size: IconSize,
    iconChange: IconChange,
    modifier: Modifier = Modifier,
    state: ActionButtonState = ActionButtonState.Enabled,
    onClick: () -> Unit,
) = HDSIconButton(type, style, size, iconChange, modifier, state, onClick)
