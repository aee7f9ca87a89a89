/*
 * Draws a label in body typography, coloured with the highlight role when enabled and the divider
 * role when not.
 */
package kr.co.valrazo.designsystem.component.selectionlabel

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.color.ColorRoles
import typography.TypographyTokens
import typography.toTextStyle

/** The text beside a radio button or check box. */
@Composable
fun SelectionLabel(text: String, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // enabled only picks the colour; the Text has no click handling of its own.
    Text(
        text = text,
        modifier = modifier,
        style = TypographyTokens.body.toTextStyle(if (enabled) ColorRoles.highlight else ColorRoles.divider),
    )
}
