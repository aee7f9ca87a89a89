package kr.co.valrazo.designsystem.component.title

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import app.color.ColorRoles

/** Appends [text] in the highlight blue of titles. */
fun AnnotatedString.Builder.withColorBlue8(text: String) {
    withStyle(SpanStyle(color = ColorRoles.accent)) { append(text) }
}
