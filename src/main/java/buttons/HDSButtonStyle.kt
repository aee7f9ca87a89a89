/*
 * Maps the review photo section's button options onto the shared buttonmodel types. Each variant,
 * size and state carries the buttonmodel value it stands for in model, so callers pass model on.
 * Icon wraps its icon as a leading ButtonIcon. Only a subset is offered: sizes S, M and L, and no
 * Loading state.
 */
package buttons

import buttonmodel.ButtonIcon
import icon.IconPainterSource

/** What a button shows besides its text, as the review photo section names it. */
sealed class HDSButtonContent(val icon: ButtonIcon) {
    data class Icon(val iconResource: IconPainterSource) : HDSButtonContent(ButtonIcon.Leading(iconResource))
}

sealed class HDSButtonVariant(val model: buttonmodel.ButtonVariant) {
    data object Primary : HDSButtonVariant(buttonmodel.ButtonVariant.Primary)
    data object Secondary : HDSButtonVariant(buttonmodel.ButtonVariant.Secondary)
}

enum class HDSButtonSize(val model: buttonmodel.ButtonSize) { S(buttonmodel.ButtonSize.S), M(buttonmodel.ButtonSize.M), L(buttonmodel.ButtonSize.L) }

sealed class HDSButtonState(val model: buttonmodel.ActionButtonState) {
    data object Enabled : HDSButtonState(buttonmodel.ActionButtonState.Enabled)
    data object Disabled : HDSButtonState(buttonmodel.ActionButtonState.Disabled)
}
