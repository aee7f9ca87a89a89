package palette

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** The primary colour (the sample badge of the goods sheet). */
val PrimaryColor: Color get() = ColorRoles.primary
