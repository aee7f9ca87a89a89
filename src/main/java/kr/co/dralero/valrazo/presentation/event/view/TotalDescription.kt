/*
 * Draws a full-width secondary line button with 20dp side padding. Its text is the string resource
 * filled in with the current count, and it has a leading right-arrow icon. A tap is forwarded to
 * clickEvent.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonStyle
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.button.HDSLineButton

@Composable
fun TotalDescription(
    totalCount: () -> Int,
    @StringRes descriptionId: Int,
    clickEvent: () -> Unit
) {
    // Because totalCount is a lambda, it is read here during composition, each time the button
    // text is built.
    HDSLineButton(
        priority = ButtonStyle.Secondary,
        size = ButtonSize.L,
        ButtonState.Enabled,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        text = stringResource(id = descriptionId, totalCount()),
        icon = ButtonIcon.Leading(IconPainterSource.IconResource.ArrowRight),
        onClick = { clickEvent.invoke() },
    )
}
