/*
 * Picks the title and requirement-marker colors for a text input label from a TextLabelState, with
 * a normal and a disabled color for each. Instances compare and hash by those four colors.
 */
package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.color.ColorRoles
import textfieldmodel.TextLabelState

class TextInputLabelColors(
    val titleColor: Color = ColorRoles.highlight,
    val disabledTitleColor: Color = ColorRoles.divider,
    val requirementColor: Color = ColorRoles.active,
    val disabledRequirementColor: Color = ColorRoles.divider,
) {

    @Composable
    fun titleColor(
        state: TextLabelState
    ): Color {
        return if (state == TextLabelState.Enabled) {
            titleColor
        } else {
            disabledTitleColor
        }
    }

    /**
     * Same rule as titleColor: Enabled gives requirementColor, and any other state gives
     * disabledRequirementColor.
     */
    @Composable
    fun requirementColor(
        state: TextLabelState
    ): Color {
        return if (state == TextLabelState.Enabled) {
            requirementColor
        } else {
            disabledRequirementColor
        }
    }

    /**
     * Two labels are equal when all four colors match. hashCode below folds the same four fields,
     * so equal labels hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextInputLabelColors) return false

        if (titleColor != other.titleColor) return false
        if (disabledTitleColor != other.disabledTitleColor) return false
        if (requirementColor != other.requirementColor) return false
        if (disabledRequirementColor != other.disabledRequirementColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = titleColor.hashCode()
        result = 31 * result + disabledTitleColor.hashCode()
        result = 31 * result + requirementColor.hashCode()
        result = 31 * result + disabledRequirementColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "HDSTextInputLabelColors(titleColor=$titleColor, " +
            "disabledTitleColor=$disabledTitleColor, " +
            "requirementColor=$requirementColor, " +
            "disabledRequirementColor=$disabledRequirementColor)"
    }
}
