/*
 * Single-colour aliases that map UI roles onto app.color tokens, read again on each access.
 */
package palette

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import app.color.ColorRoles

/** No colour: the component's content colour applies. */
val unspecified: Color get() = Color.Unspecified

val secondaryIcon: Color get() = ColorRoles.highlight

val labelTextColor: Color get() = ColorRoles.textSecondary

val backgroundColor: Color get() = ColorPalette.white

/**
 * Calls roundBadgeMint() rather than reading a property.
 */
val actionTextColor: Color get() = ColorPalette.roundBadgeMint()
