package kr.co.valrazo.designsystem.component.title

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/** A section's title; [showEndSpace] keeps the end free as the titles with an icon do. */
@Composable
fun TitleComponent(title: AnnotatedString, showEndSpace: Boolean, type: TitleType) {
    TitleComponent(title = title, type = type, subtitle = if (showEndSpace) " " else "")
}
