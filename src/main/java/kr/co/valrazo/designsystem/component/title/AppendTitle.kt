package kr.co.valrazo.designsystem.component.title

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** Appends [title] as the bold first part of a title text. */
fun AnnotatedString.Builder.appendTitle(title: String) {
    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(title) }
}
