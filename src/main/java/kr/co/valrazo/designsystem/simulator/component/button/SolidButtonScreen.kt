/*
 * Renders a scrollable gallery of solid buttons covering each size, variant and state.
 * SolidButtonScreen stacks three SolidButtonLayout sections (leading icon, trailing icon, no icon)
 * and then one loading section. SolidButtonLayout labels each size from XS to XL and calls
 * SolidLayout, which draws a two-by-two grid: Primary and Secondary across, Enabled over Disabled.
 * The icon choice flows one way from the screen down to every SolidButton, and the only state held
 * is the scroll position.
 */
package kr.co.valrazo.designsystem.simulator.component.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant
import icon.IconPainterSource.IconResource
import kr.co.valrazo.designsystem.component.button.SolidButton

@Composable
fun SolidButtonScreen(modifier: Modifier) {
    // The scroll state is remembered so the scroll position survives recomposition. Scrolling is
    // needed because the stacked sections are far taller than one screen.
    val scrollState = rememberScrollState()
    // Padding comes after verticalScroll, so it is applied to the scrolled content and moves with
    // it rather than staying fixed at the viewport edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(8.dp)
    ) {
        // Each section draws 5 sizes × 4 buttons = 20 buttons. The three icon sections give 60
        // buttons, and the loading section adds 10, for 70 in total.
        SolidButtonLayout(icon = ButtonIcon.Leading(IconResource.Search))
        SolidButtonLayout(icon = ButtonIcon.Trailing(IconResource.Search))
        SolidButtonLayout(icon = ButtonIcon.None)
        SolidLoadingLayout()
    }
}

@Composable
private fun SolidButtonLayout(icon: ButtonIcon) {
    // The leading 8dp spacer here and the trailing one at the end of the block add up, so
    // consecutive icon sections are separated by 16dp (8 + 8).
    Column {
        Spacer(modifier = Modifier.size(8.dp))
        // Each label must match the ButtonSize passed on the following line. Keep the two together
        // when reordering or adding sizes.
        Text(text = "XS")
        SolidLayout(text = "Button", size = ButtonSize.XS, icon = icon)

        Spacer(modifier = Modifier.size(8.dp))
        Text(text = "S")
        SolidLayout(text = "Button", size = ButtonSize.S, icon = icon)

        Spacer(modifier = Modifier.size(8.dp))
        Text(text = "M")
        SolidLayout(text = "Button", size = ButtonSize.M, icon = icon)

        Spacer(modifier = Modifier.size(8.dp))
        Text(text = "L")
        SolidLayout(text = "Button", size = ButtonSize.L, icon = icon)

        Spacer(modifier = Modifier.size(8.dp))
        Text(text = "XL")
        SolidLayout(text = "Button", size = ButtonSize.XL, icon = icon)

        Spacer(modifier = Modifier.size(8.dp))
    }
}

@Composable
private fun SolidLayout(text: String, size: ButtonSize, icon: ButtonIcon) {
    Column {
        // Enabled buttons
        Row {
            // The Primary button sits on the left, with an 8dp spacer before the Secondary button.
            // This column order is repeated in the disabled row.
            SolidButton(
                variant = ButtonVariant.Primary,
                size = size,
                state = ButtonState.Enabled,
                text = text,
                icon = icon,
            )
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(
                variant = ButtonVariant.Secondary,
                size = size,
                state = ButtonState.Enabled,
                text = text,
                icon = icon,
            )
        }
        // The 4dp gap between the enabled and disabled rows is tighter than the 8dp gap between
        // size groups, so each size reads as one unit.
        Spacer(modifier = Modifier.size(4.dp))
        // Disabled buttons
        Row {
            SolidButton(
                variant = ButtonVariant.Primary,
                size = size,
                state = ButtonState.Disabled,
                text = text,
                icon = icon,
            )
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(
                variant = ButtonVariant.Secondary,
                size = size,
                state = ButtonState.Disabled,
                text = text,
                icon = icon,
            )
        }
    }
}

/**
 * Loading buttons are called without text or icon arguments, so this layout varies only size and
 * variant. It uses one Primary/Secondary row per size from XS to XL.
 */
@Composable
private fun SolidLoadingLayout() {
    Column {
        Row {
            // Each row ends with an extra 8dp spacer after the Secondary button, which adds width
            // but no visible gap.
            SolidButton(variant = ButtonVariant.Primary, size = ButtonSize.XS, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(variant = ButtonVariant.Secondary, size = ButtonSize.XS, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
        }
        Spacer(modifier = Modifier.size(8.dp))
        Row {
            SolidButton(variant = ButtonVariant.Primary, size = ButtonSize.S, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(variant = ButtonVariant.Secondary, size = ButtonSize.S, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
        }
        Spacer(modifier = Modifier.size(8.dp))
        Row {
            SolidButton(variant = ButtonVariant.Primary, size = ButtonSize.M, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(variant = ButtonVariant.Secondary, size = ButtonSize.M, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
        }
        Spacer(modifier = Modifier.size(8.dp))
        Row {
            SolidButton(variant = ButtonVariant.Primary, size = ButtonSize.L, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(variant = ButtonVariant.Secondary, size = ButtonSize.L, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
        }
        Spacer(modifier = Modifier.size(8.dp))
        Row {
            SolidButton(variant = ButtonVariant.Primary, size = ButtonSize.XL, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
            SolidButton(variant = ButtonVariant.Secondary, size = ButtonSize.XL, state = ButtonState.Loading)
            Spacer(modifier = Modifier.size(8.dp))
        }
        // The final spacer leaves 8dp below the XL row at the bottom of the scrolled content.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
