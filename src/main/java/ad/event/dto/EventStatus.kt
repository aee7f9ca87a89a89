package ad.event.dto

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import app.color.ColorRoles

/**
 * Status of an event as the server sends it ("status"), with the badge the benefit lists' event card
 * shows for it (name and colours) and the alpha of the card's image.
 */
enum class EventStatus(
    val eventStatusName: String,
    val backgroundColor: Color,
    val textColor: Color,
    val backgroundAlpha: Float,
) {
    DEFAULT("", Color.Unspecified, Color.Unspecified, 1f),
    OPEN("진행중", ColorRoles.highlight, ColorPalette.white, 1f),
    IN_PROGRESS("진행중", ColorRoles.highlight, ColorPalette.white, 1f),
    APPLIED("응모완료", ColorRoles.accent, ColorPalette.white, 1f),
    ANNOUNCED("당첨발표", ColorRoles.accent, ColorPalette.white, 1f),
    CLOSED("종료", ColorPalette.gray, ColorPalette.white, 0.5f),
}
