/*
 * Draws an empty or failed page as a centred column of icon, title and description, plus an
 * optional primary line button. The icon comes from the iconRes of an HdsIcon.Type, which defaults
 * to InfoLine.
 */
package kr.co.valrazo.designsystem.template.emptyState

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import icontype.HdsIcon
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import typography.TypographyTokens
import typography.textStyleOf

/** An empty or failed page: icon, title, description and, when given, a retry button. */
@Composable
fun HDSEmptyState(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    iconType: HdsIcon.Type = HdsIcon.Type.InfoLine,
    buttonText: String = "",
    onRetry: (() -> Unit)? = null,
) {
    // spacedBy with CenterVertically puts 8dp between the items and centres the whole group in the
    // column's height.
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(iconType.iconRes), contentDescription = null)
        Text(title, style = textStyleOf(TypographyTokens.titleSmall, ColorRoles.highlight))
        Text(description, style = textStyleOf(TypographyTokens.body, ColorRoles.subtle))
        // The button needs both: with the default buttonText, passing only onRetry shows no
        // button, and text without onRetry shows none either.
        if (onRetry != null && buttonText.isNotEmpty()) {
            // The button is always size M and enabled, and onRetry is its click handler.
            HDSLineButton(ButtonVariant.Primary, ButtonSize.M, ActionButtonState.Enabled, text = buttonText, onClick = onRetry)
        }
    }
}
