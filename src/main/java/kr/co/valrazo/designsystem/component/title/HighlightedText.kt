package kr.co.valrazo.designsystem.component.title

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.color.ColorRoles

/** Appends [text] in the highlight colour of a title (e.g. the member's nickname). */
fun AnnotatedString.Builder.appendHighlightedText(text: String) {
    withStyle(SpanStyle(color = ColorRoles.textHighlight)) { append(text) }
}
