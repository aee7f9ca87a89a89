/*
 * When invoked with a TypographyItem, it copies the item into the activity's matching state
 * values, along with its font size, the numeric weight from its style, its line height and its
 * letter spacing.
 */
package kr.co.valrazo.designsystem.simulator

import kotlin.jvm.internal.Lambda
import typography.TypographyItem

class ItemStateUpdater(
    private val activity: DesignSystemSimulatorActivity,
) : Lambda<Unit>(1), (TypographyItem) -> Unit {
    override fun invoke(item: TypographyItem) {
        updateState(item)
    }

    private fun updateState(item: TypographyItem) {
        activity.selectedItem.value = item
        activity.fontSize.value = item.fontSize
        activity.fontWeight.value = item.style.fontWeight.weight
        activity.lineHeight.value = item.lineHeight
        activity.letterSpacing.value = item.letterSpacing
    }
}
