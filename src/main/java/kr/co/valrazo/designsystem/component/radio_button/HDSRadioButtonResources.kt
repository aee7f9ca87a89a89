/*
 * Maps each RadioButtonState to the icon that HDSRadioButton draws, in the same way
 * HDSRadioButtonColors maps states to colours. Each default is a preset icon, and any of them can
 * be replaced through the constructor.
 */
package kr.co.valrazo.designsystem.component.radio_button

import icon.IconPainterSource
import variant.RadioButtonState

data class HDSRadioButtonResources(
    val selectedIcon: IconPainterSource = IconPainterSource.Preset.RadiobuttonSelected,
    val unselectedIcon: IconPainterSource = IconPainterSource.Preset.RadiobuttonUnselected,
    val disabledSelectedIcon: IconPainterSource = IconPainterSource.Preset.RadiobuttonSelectedDisabled,
    val disabledUnselectedIcon: IconPainterSource = IconPainterSource.Preset.RadiobuttonUnselectedDisabled,
) {
    fun iconFor(
        state: RadioButtonState,
    ): IconPainterSource {
        // HDSRadioButton reads iconRes from the returned source to load the painter. Like the
        // colour lookup, this when must cover every state.
        return when (state) {
            RadioButtonState.SELECTED -> selectedIcon
            RadioButtonState.UNSELECTED -> unselectedIcon
            RadioButtonState.DISABLED_SELECTED -> disabledSelectedIcon
            RadioButtonState.DISABLED_UNSELECTED -> disabledUnselectedIcon
        }
    }
}
