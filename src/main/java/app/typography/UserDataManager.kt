/*
 * Each call builds a new token; the plain badge steps are bold and the rectangle badge steps
 * medium weight.
 */
package app.typography

import typography.FontWeight
import typography.TypographyToken

/** Type steps of the badges. */
object UserDataManager {
    fun smallBadgeText(): TypographyToken = TypographyToken(fontSize = 10, fontWeight = FontWeight.BOLD, lineHeight = 12)

    fun largeBadgeText(): TypographyToken = TypographyToken(fontSize = 12, fontWeight = FontWeight.BOLD, lineHeight = 16)

    fun smallRectangleBadgeText(): TypographyToken = TypographyToken(fontSize = 10, fontWeight = FontWeight.MEDIUM, lineHeight = 12)

    /**
     * Only this step uses size 11, with line height 14.
     */
    fun mediumRectangleBadgeText(): TypographyToken = TypographyToken(fontSize = 11, fontWeight = FontWeight.MEDIUM, lineHeight = 14)
}
