/*
 * Shows a bulleted info note inside a shaded, rounded box, with a SPACING_24 spacing box emitted
 * before and after it.
 */
package kr.co.dralero.valrazo.presentation.review.view.write

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import color.neutralBackground
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.foundation.spacing.spacingBox
import typography.AppTypography
import typography.style

@Composable
fun PointInfoGuide(infoText: String) {
    spacingBox(SpacingToken.SPACING_24)

    // The first padding sits outside the background and insets the box 20dp from each side, while
    // the second pads the content 12dp inside it; swapping the order would move the shading.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .background(neutralBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row centers its children vertically, so one-line text sits mid-box within the 96dp
        // minimum height. The bullet is aligned to the top, so it stays by the first line when the
        // text wraps.
        Text(
            "•",
            modifier = Modifier.align(Alignment.Top),
            style = style(AppTypography.body, ColorRoles.hover),
        )

        Text(
            text = infoText,
            style = style(AppTypography.body, ColorRoles.hover),
        )
    }

    spacingBox(SpacingToken.SPACING_24)
}
