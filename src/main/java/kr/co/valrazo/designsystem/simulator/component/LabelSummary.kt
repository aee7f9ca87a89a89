/*
 * Composes a note block. LabelSummary lays out two caller-supplied slots, labels above
 * description, in a padded full-width column on the header background. The two helpers fill those
 * slots: one with a heading, the other with a pair of caption lines built from the request and
 * limit strings.
 */
package kr.co.valrazo.designsystem.simulator.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import colors.headerBackground
import typography.TypographyTokens
import typography.toTextStyle

/** A grey note under a sample: its labels, then its description. */
@Composable
internal fun LabelSummary(labels: @Composable () -> Unit, description: @Composable () -> Unit) {
    // The outer padding comes before the background, so the fill is inset 16dp horizontally and
    // 8dp vertically, and the inner 12dp padding sits inside the fill.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
            .background(headerBackground).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        labels()
        description()
    }
}

@Composable
internal fun LabelSummaryTitle() {
    Text("요구사항 / 제약", style = TypographyTokens.label.toTextStyle(ColorRoles.highlight))
}

@Composable
internal fun LabelSummaryDescription(request: String, limit: String) {
    Text("요구사항: $request", style = TypographyTokens.caption.toTextStyle(ColorRoles.textSecondary))
    Text("제약: $limit", style = TypographyTokens.caption.toTextStyle(ColorRoles.textSecondary))
}
