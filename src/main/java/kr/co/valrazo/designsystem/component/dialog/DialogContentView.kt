/*
 * Renders the dialog body inside an Android View that hosts Compose, which DesignSystemDialog
 * creates within a Compose Dialog through AndroidView. The title, text, labels and callbacks are
 * fixed at construction, so showing other values takes a new view. Each button runs its own
 * callback first and onDismiss after, so the click's work happens before the dialog closes.
 */
package kr.co.valrazo.designsystem.component.dialog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import kr.co.valrazo.designsystem.component.button.HDSSolidButton
import typography.TypographyTokens
import typography.toTextStyle

/**
 * The body of the design system's dialog: optional title, content, and one (confirm) or two
 * (cancel, confirm) buttons. A button runs its callback, then [onDismiss] closes the dialog.
 */
class DialogContentView(
    context: Context,
    private val title: String?,
    private val content: String,
    private val confirmText: String,
    private val onConfirmClick: () -> Unit,
    private val cancelText: String?,
    private val onCancelClick: () -> Unit,
    private val onDismiss: () -> Unit,
) : AbstractComposeView(context) {

    /**
     * AbstractComposeView calls this to draw the view, and it reads only the constructor values.
     */
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(top = 24.dp, start = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null title drops the heading, and the content text then sits at the top.
            if (title != null) {
                Text(title, style = TypographyTokens.titleSmall.toTextStyle(ColorRoles.highlight))
            }
            Text(content, style = TypographyTokens.body.toTextStyle(ColorRoles.textSecondary))
            // Both buttons take weight 1, so two buttons split the width equally around the 8 dp
            // gap, and a lone confirm button spans the whole row.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Without cancelText only the confirm button shows, and onCancelClick is never
                // called.
                if (cancelText != null) {
                    HDSSolidButton(
                        priority = ButtonVariant.Secondary,
                        size = ButtonSize.L,
                        state = ActionButtonState.Enabled,
                        modifier = Modifier.weight(1f),
                        text = cancelText,
                        onClick = {
                            onCancelClick()
                            onDismiss()
                        },
                    )
                }
                // Confirm comes last, so it sits to the right of a cancel button.
                HDSSolidButton(
                    priority = ButtonVariant.Primary,
                    size = ButtonSize.L,
                    state = ActionButtonState.Enabled,
                    modifier = Modifier.weight(1f),
                    text = confirmText,
                    onClick = {
                        onConfirmClick()
                        onDismiss()
                    },
                )
            }
        }
    }
}
