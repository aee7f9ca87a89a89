package theme

import typography.TypographyTokens

/** Typography tokens of the design system, by role. */
object DesignTypography {
    val label = TypographyTokens.label
    val title = TypographyTokens.titleSmall
}
