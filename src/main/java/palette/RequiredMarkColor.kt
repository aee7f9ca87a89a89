package palette

import androidx.compose.ui.graphics.Color

/** The colour of the mark of a required field. */
val requiredMarkColor: Color get() = PrimaryColor
