/*
 * Draws an icon, a title and a subtitle in a centred column with 8dp between them, using the
 * design-system title and body typography.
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
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import icon.IconPainterSource
import typography.TypographyTokens
import typography.textStyleOf

/** An empty or failed block: [icon], [title] and [subtitle]. */
@Composable
fun EmptyStateTemplate(title: String, subtitle: String, modifier: Modifier = Modifier, icon: IconPainterSource) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // icon.painterResource() supplies the painter, and the image has no content description.
        Image(icon.painterResource(), contentDescription = null)
        // The title uses titleSmall in the highlight colour and the subtitle uses body text in the
        // subtle colour; both are required strings.
        Text(title, style = textStyleOf(TypographyTokens.titleSmall, ColorRoles.highlight))
        Text(subtitle, style = textStyleOf(TypographyTokens.body, ColorRoles.subtle))
    }
}
