/*
 * Names the line button's options for the review product row. Each option carries its buttonmodel
 * counterpart in model, which callers pass on. All five sizes map one-to-one, while the state
 * offers Enabled and Disabled but not Loading.
 */
package buttonstyle

/** The line button's look as the review product row names it (buttonmodel's). */
sealed class ButtonVariant(val model: buttonmodel.ButtonVariant) {
    data object Primary : ButtonVariant(buttonmodel.ButtonVariant.Primary)
    data object Secondary : ButtonVariant(buttonmodel.ButtonVariant.Secondary)
}

enum class ButtonSize(val model: buttonmodel.ButtonSize) { XS(buttonmodel.ButtonSize.XS), S(buttonmodel.ButtonSize.S), M(buttonmodel.ButtonSize.M), L(buttonmodel.ButtonSize.L), XL(buttonmodel.ButtonSize.XL) }

sealed class ButtonState(val model: buttonmodel.ActionButtonState) {
    data object Enabled : ButtonState(buttonmodel.ActionButtonState.Enabled)
    data object Disabled : ButtonState(buttonmodel.ActionButtonState.Disabled)
}
