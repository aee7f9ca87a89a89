package kr.co.valrazo.designsystem.component.buttons

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of the grouped buttons; each button applies it through [layoutModifier]. */
enum class ButtonSize(val height: Dp) {
    L(48.dp),
    XL(52.dp);

    val layoutModifier: Modifier get() = Modifier.height(height)
}

/** One full-width primary button in the group padding. */
@Composable
fun Button(
    label: String,
    buttonSize: ButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HDSOneButtonGroup(text = label, buttonSize = buttonSize, onClick = onClick, modifier = modifier)
}

/** A secondary and a primary button, side by side or stacked. */
@Composable
fun ButtonGroup(
    primaryButton: String,
    secondaryButton: String,
    buttonGroupType: ButtonOrientation,
    buttonGroupSize: ButtonSize,
    onClickPrimaryButton: () -> Unit,
    onClickSecondaryButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HDSTwoButtonGroup(
        primaryText = primaryButton,
        secondaryText = secondaryButton,
        buttonGroupType = buttonGroupType,
        buttonSize = buttonGroupSize,
        onPrimaryClick = onClickPrimaryButton,
        onSecondaryClick = onClickSecondaryButton,
        modifier = modifier,
    )
}
