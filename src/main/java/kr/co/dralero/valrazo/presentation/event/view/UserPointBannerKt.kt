/*
 * Draws a rounded, bordered card with the user's usable point balance on the left and a small
 * secondary button on the right that opens the point history. The balance is read from a lambda
 * while the card is composed, and the button click goes straight to the caller.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonVariant as LineButtonColor
import buttonmodel.ButtonSize as LineButtonSize
import buttonmodel.ActionButtonState as LineButtonStatus
import app.color.BorderColors
import app.color.ColorRoles
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.dralero.valrazo.R
import typography.HDSTypography
import typography.textStyleOf

@Composable
fun UserPointBanner(
    userPoint: () -> Int,
    pointHistoryClick: () -> Unit
) {
    // Padding comes before background and border, so the 20.dp horizontal inset stays outside the
    // card, and the white fill and 1.dp border share the same 8.dp corner radius inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(84.dp)
            .padding(horizontal = 20.dp)
            .background(color = colorResource(R.color.white), shape = RoundedCornerShape(8.dp))
            .border(width = 1.dp, color = BorderColors.container, shape = RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
        ) {
            Text(
                text = stringResource(R.string.usable_point),
                style = textStyleOf(HDSTypography.bodyRegular, ColorRoles.highlight)
            )
            // userPoint is invoked here during composition, and its Int becomes the format
            // argument of the point_amount_P string resource.
            Text(
                text = stringResource(R.string.point_amount_P, userPoint()),
                style = textStyleOf(HDSTypography.bodyBold, ColorRoles.disabled)
            )
        }
        // The fixed 64.dp height includes 20.dp padding on every side, which leaves 24.dp of
        // vertical space for the button's own content.
        HDSLineButton(
            priority = LineButtonColor.Secondary,
            size = LineButtonSize.XS,
            state = LineButtonStatus.Enabled,
            modifier = Modifier
                .wrapContentWidth()
                .height(64.dp)
                .padding(20.dp),
            text = stringResource(R.string.see_point_history),
            onClick = { pointHistoryClick() }
        )
    }
}
