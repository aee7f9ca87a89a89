package palette

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** The colour of the guide under the review rating. */
val guideTextColor: Color get() = ColorRoles.accent

/** The colour of a selected rating star. */
val starSelectedColor: Color get() = PrimaryColor
