/*
 * Draws a 24 dp check box that shows the selected icon or an empty rounded outline. A click
 * reports the flipped value but keeps no state of its own, so the caller must pass the new value
 * back as checked.
 */
package kr.co.valrazo.designsystem.component.checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.color.BorderColors
import checkboxstyle.CheckBoxState
import icon.HDSIcons

/** The design system's check box: the selected mark when checked, an outlined box otherwise. */
@Composable
fun CheckBox(
    modifier: Modifier = Modifier,
    state: CheckBoxState = CheckBoxState.ENABLED,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // Any state other than ENABLED dims the box to 40% and turns clicks off.
    val enabled = state == CheckBoxState.ENABLED
    Box(
        modifier = modifier
            .size(24.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .semantics { contentDescription = if (checked) "checked" else "unchecked" }
            .clickable(enabled = enabled, role = Role.Checkbox) { onCheckedChange(!checked) },
    ) {
        // The icon's own description is null because the box's semantics already announce checked
        // or unchecked.
        if (checked) {
            Image(painter = HDSIcons.CheckboxIcon.CheckboxSelected.painterResource(), contentDescription = null)
        } else {
            Box(Modifier.size(24.dp).border(1.dp, BorderColors.container, RoundedCornerShape(4.dp)))
        }
    }
}
