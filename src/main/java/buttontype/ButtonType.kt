package buttontype

/** The solid button's look as the brand-input dialog names it (buttonmodel's). */
sealed class HdsButtonStyle(val model: buttonmodel.ButtonVariant) {
    data object Primary : HdsButtonStyle(buttonmodel.ButtonVariant.Primary)
}

enum class HdsButtonSize(val model: buttonmodel.ButtonSize) { M(buttonmodel.ButtonSize.M) }

sealed class HdsButtonState(val model: buttonmodel.ButtonState2) {
    data object Enabled : HdsButtonState(buttonmodel.ButtonState2.Enabled)
    data object Disabled : HdsButtonState(buttonmodel.ButtonState2.Disabled)
}

/** The line (secondary) button's look as the brand-input dialog names it. */
sealed class HdsSecondaryButtonStyle(val model: buttonmodel.ButtonVariant) {
    data object Primary : HdsSecondaryButtonStyle(buttonmodel.ButtonVariant.Primary)
}

enum class HdsSecondaryButtonSize(val model: buttonmodel.ButtonSize) { M(buttonmodel.ButtonSize.M) }

sealed class HdsSecondaryButtonState(val model: buttonmodel.ButtonState2) {
    data object Enabled : HdsSecondaryButtonState(buttonmodel.ButtonState2.Enabled)
}
