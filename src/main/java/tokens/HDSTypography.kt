package tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import typography.FontWeight
import typography.TypographyToken

/** The typography tokens the review sheets name: body 01 regular / medium and label 01 medium, 14sp. */
object HDSTypography {
    val body01R14 = TypographyToken(fontSize = 14, fontWeight = FontWeight.REGULAR, lineHeight = 21)
    val body01M14 = TypographyToken(fontSize = 14, fontWeight = FontWeight.MEDIUM, lineHeight = 21)
    val label01M14 = TypographyToken(fontSize = 14, fontWeight = FontWeight.MEDIUM, lineHeight = 20)
}

fun hdsTextStyle(token: TypographyToken, color: Color = Color.Unspecified): TextStyle = typography.hdsTextStyle(token, color)
