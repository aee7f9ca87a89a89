/*
 * Builds a scrolling catalogue of icon buttons for three button types, all using the Search icon.
 * IconButtonScreen calls IconButtonLayout once per type, which writes a heading and then, for each
 * size from XS to XL, a label and a row from IconLayout. IconLayout sets four DesignIconButton
 * variants side by side: Primary and Secondary, each enabled and disabled. ButtonState and
 * ButtonStyle are local aliases for ActionButtonState and ButtonVariant.
 */
package kr.co.valrazo.designsystem.simulator.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonStyle
import buttonmodel.ButtonType
import buttonmodel.IconChange
import buttonmodel.IconSize
import icon.DesignIcon
import typography.TextStyles
import typography.toTextStyle
import kr.co.valrazo.designsystem.component.button.DesignIconButton

/**
 * Has no container of its own, so every child it emits, spacers included, stacks in the caller's
 * Column; calling it from a Row or Box would change the layout.
 */
@Composable
fun IconButtonLayout(
    type: ButtonType,
    iconChange: IconChange,
){
    // This empty 24dp Box acts as a vertical gap that separates each type's heading from the
    // previous section.
    Box(
        modifier = Modifier.height(24.dp)
    )
    Text(
        text = type.name,
        style = TextStyles.heading.toTextStyle(),
    )

    Box(
        modifier = Modifier.height(8.dp)
    )

    Text(
        text = "XS",
    )
    IconLayout(
        type = type,
        iconSize = IconSize.XS,
        iconChange = iconChange,
    )

    Box(
        modifier = Modifier.height(8.dp)
    )

    Text(
        text = "S",
    )
    IconLayout(
        type = type,
        iconSize = IconSize.S,
        iconChange = iconChange,
    )

    Box(
        modifier = Modifier.height(8.dp)
    )

    Text(
        text = "M",
    )
    IconLayout(
        type = type,
        iconSize = IconSize.M,
        iconChange = iconChange,
    )

    Box(
        modifier = Modifier.height(8.dp)
    )

    Text(
        text = "L",
    )
    IconLayout(
        type = type,
        iconSize = IconSize.L,
        iconChange = iconChange,
    )

    Box(
        modifier = Modifier.height(8.dp)
    )

    Text(
        text = "XL",
    )
    IconLayout(
        type = type,
        iconSize = IconSize.XL,
        iconChange = iconChange,
    )

    // Trailing gap after the XL row, so the space below the last row matches the 8dp between rows.
    Box(
        modifier = Modifier.height(8.dp)
    )


}

/**
 * Left to right: Primary enabled, Primary disabled, Secondary enabled, Secondary disabled; the
 * enabled buttons omit state and take DesignIconButton's default.
 */
@Composable
fun IconLayout(
    type: ButtonType,
    iconSize: IconSize,
    iconChange: IconChange,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each button gets an empty trailing lambda, so no action is attached to it.
        DesignIconButton(
            type = type,
            style = ButtonStyle.Primary,
            size = iconSize,
            iconChange = iconChange,
        ) {
        }
        DesignIconButton(
            type = type,
            style = ButtonStyle.Primary,
            size = iconSize,
            iconChange = iconChange,
            state = ButtonState.Disabled
        ) {
        }
        // The extra 12dp start padding, on top of the 4dp row spacing, separates the Primary pair
        // from the Secondary pair.
        DesignIconButton(
            type = type,
            style = ButtonStyle.Secondary,
            size = iconSize,
            iconChange = iconChange,
            modifier = Modifier.padding(start = 12.dp),
        ) {
        }
        DesignIconButton(
            type = type,
            style = ButtonStyle.Secondary,
            size = iconSize,
            iconChange = iconChange,
            state = ButtonState.Disabled
        ) {
        }
    }
}

@Composable
fun IconButtonScreen(modifier: Modifier) {
    // All three sections share this one column, so they scroll together as a single list.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        IconButtonLayout(
            type = ButtonType.SolidButton,
            iconChange = IconChange(DesignIcon.Kind.Search),
        )
        IconButtonLayout(
            type = ButtonType.LineButton,
            iconChange = IconChange(DesignIcon.Kind.Search),
        )
        IconButtonLayout(
            type = ButtonType.ContainerIconButton,
            iconChange = IconChange(DesignIcon.Kind.Search),
        )
    }
}
