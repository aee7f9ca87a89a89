/*
 * Maps the remote tooltip JSON to a ShoppingTabTooltip.
 */
package tooltip

import benefit.ShoppingTabTooltip

object TooltipMapper {
    /** No tooltip without a text. */
    @JvmStatic
    fun mapToShoppingTabTooltip(json: TooltipJson?): ShoppingTabTooltip? {
        // Null JSON or null or empty text yields null.
        val text = json?.text?.takeIf { it.isNotEmpty() } ?: return null
        return ShoppingTabTooltip(text, json.accentText)
    }
}
