package buttontype

/** The solid button's look as the brand-input dialog names it (buttonmodel's). */
sealed class HdsButtonStyle(val model: buttonmodel.ButtonVariant) {
    data object Primary : HdsButtonStyle(buttonmodel.ButtonVariant.Primary)
}

enum class HdsButtonSize(val model: buttonmodel.ButtonSize) { M(buttonmodel.ButtonSize.M) }

sealed class HdsButtonState(val model: buttonmodel.ActionButtonState) {
    data object Enabled : HdsButtonState(buttonmodel.ActionButtonState.Enabled)
    data object Disabled : HdsButtonState(buttonmodel.ActionButtonState.Disabled)
}

/** The line (secondary) button's look as the brand-input dialog names it. */
sealed class HdsSecondaryButtonStyle(val model: buttonmodel.ButtonVariant) {
    data object Primary : HdsSecondaryButtonStyle(buttonmodel.ButtonVariant.Primary)
}

enum class HdsSecondaryButtonSize(val model: buttonmodel.ButtonSize) { M(buttonmodel.ButtonSize.M) }

sealed class HdsSecondaryButtonState(val model: buttonmodel.ActionButtonState) {
    data object Enabled : HdsSecondaryButtonState(buttonmodel.ActionButtonState.Enabled)
}
