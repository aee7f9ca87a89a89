/*
 * Sample-page colours, each a getter that reads ColorPalette again on every access instead of
 * storing a value once. Several share one palette entry, such as both label colours using
 * textColor.
 */
package colors

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette

/** Colours of the simulator's sample pages. */
val headerBackground: Color get() = ColorPalette.gray100()
val ScreenBackgroundColor: Color get() = ColorPalette.white
val ItemBackgroundColor: Color get() = ColorPalette.deepPurple()
/**
 * Uses the same palette entry as headerBackground, so changing gray100 changes both.
 */
val CardBackgroundColor: Color get() = ColorPalette.gray100()
val CardLabelColor: Color get() = ColorPalette.textColor()
val PageBackgroundColor: Color get() = ColorPalette.lightPurple()
val PageLabelColor: Color get() = ColorPalette.textColor()
val RowItemBackgroundColor: Color get() = ColorPalette.lightMint()
val PaddedRowItemBackgroundColor: Color get() = ColorPalette.lightYellow()
val SpacedRowItemBackgroundColor: Color get() = ColorPalette.lightRed()
