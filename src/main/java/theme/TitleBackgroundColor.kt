package theme

import androidx.compose.ui.graphics.Color

/** The background behind a section title on the home feed. */
val titleBackgroundColor: Color = Color.White
