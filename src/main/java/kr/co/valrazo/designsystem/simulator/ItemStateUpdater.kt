package kr.co.valrazo.designsystem.simulator

import kotlin.jvm.internal.Lambda
import typography.TypographyItem

/**
 * Callback for a typography pick. It loads every editable metric of the chosen item into the
 * activity state in one pass.
 */
class ItemStateUpdater(
    private val activity: DesignSystemSimulatorActivity,
) : Lambda<Unit>(1), (TypographyItem) -> Unit {
    override fun invoke(p1: TypographyItem) {
        updateState(p1)
    }

    private fun updateState(it: TypographyItem) {
        activity.selectedItem.value = it
        activity.fontSize.value = it.fontSize
        // Stores the numeric weight, not the FontWeight object.
        activity.fontWeight.value = it.style.fontWeight.weight
        activity.lineHeight.value = it.lineHeight
        activity.letterSpacing.value = it.letterSpacing
    }
}
