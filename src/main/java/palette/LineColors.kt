package palette

import androidx.compose.ui.graphics.Color
import app.color.BorderColors
import app.color.ColorRoles

/** The border of a card. */
val borderColor: Color get() = BorderColors.container

/** The line between the rows of a list. */
val dividerColor: Color get() = ColorRoles.divider
