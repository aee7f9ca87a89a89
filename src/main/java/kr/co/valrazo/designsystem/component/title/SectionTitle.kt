package kr.co.valrazo.designsystem.component.title

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A section's title: [TitleComponent] in the medium type, no icon. */
@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    TitleComponent(title = title, modifier = modifier)
}
