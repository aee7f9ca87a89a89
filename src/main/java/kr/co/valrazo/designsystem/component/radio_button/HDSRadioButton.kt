/*
 * Draws a 24dp tappable radio control whose look comes entirely from one RadioButtonState. The
 * state's enabled and selected flags drive the toggle behaviour. The same state picks the
 * background colour from HDSRadioButtonColors and the icon from HDSRadioButtonResources. A tap
 * only reports the new value through onSelectedChange and stores nothing, so the caller must pass
 * a new state to change what is shown.
 */
package kr.co.valrazo.designsystem.component.radio_button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import variant.RadioButtonState

/**
 * The background circle sits 1dp inside this box, so its diameter is 22dp.
 */
val RadioButtonSize = 24.dp

@Composable
fun HDSRadioButton(
    modifier: Modifier = Modifier,
    state: RadioButtonState,
    onSelectedChange: (Boolean) -> Unit = {},
) {
    // Toggle behaviour reads these flags, while colour and icon are looked up from the state
    // itself, so the two views of the state must agree.
    val enabled = state.isEnabled
    val selected = state.isSelected

    // Default instances are built on each composition, so callers cannot supply other colours or
    // icons through this function.
    val colors = HDSRadioButtonColors()
    val resources = HDSRadioButtonResources()

    // toggleable calls onSelectedChange with the inverse of selected, so a selected button reports
    // false when tapped. The remembered interaction source survives recomposition, and a null
    // indication means no ripple.
    Box(
        modifier = modifier
            .size(RadioButtonSize)
            .toggleable(
                value = selected,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                role = Role.RadioButton,
                onValueChange = onSelectedChange,
            ),
        contentAlignment = Alignment.Center
    ) {
        // Circular background fill, inset by 1dp, drawn behind the icon
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(1.dp)
                .background(color = colors.backgroundColor(state), shape = CircleShape)
        )
        // Drawn after the background Box, so the icon sits on top of the circle. Accessibility
        // comes from the toggleable role rather than a content description.
        Image(
            painter = painterResource(id = resources.iconFor(state).iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
