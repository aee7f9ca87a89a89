/*
 * Lays out an empty or error state as a horizontally centred column of an optional 40dp icon, a
 * title, an optional description and an optional button. EmptyStateAlignment chooses whether the
 * content starts at the top or is centred vertically. The column always fills the available size
 * inside 24dp side padding and 40dp vertical padding.
 */
package kr.co.valrazo.designsystem.template.emptyState

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import icon.IconPainterSource

/** Where the empty state stands in its space. */
enum class EmptyStateAlignment { Top, Center }

/**
 * The empty (or error) state of a screen: an icon, a title, a description and an optional button.
 */
@Composable
fun EmptyState(
    title: String,
    description: String? = null,
    modifier: Modifier = Modifier,
    alignment: EmptyStateAlignment = EmptyStateAlignment.Center,
    icon: IconPainterSource? = null,
    iconColor: ColorFilter? = null,
    buttonTitle: String? = null,
    onClickButton: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = if (alignment == EmptyStateAlignment.Top) Arrangement.Top else Arrangement.Center
    ) {
        // With no icon, the title is the first item; a null iconColor draws the drawable
        // unfiltered.
        icon?.let { Image(painterResource(it.iconRes), contentDescription = null, modifier = Modifier.size(40.dp), colorFilter = iconColor) }
        // Title and description are centre-aligned text, so wrapped lines stay centred.
        Text(title, modifier = Modifier.padding(top = 12.dp), textAlign = TextAlign.Center)
        description?.let { Text(it, modifier = Modifier.padding(top = 4.dp), textAlign = TextAlign.Center) }
        // The button needs both a title and a callback; if either is null, no button is drawn.
        if (buttonTitle != null && onClickButton != null) {
            Button(onClick = onClickButton, modifier = Modifier.padding(top = 16.dp)) { Text(buttonTitle) }
        }
    }
}
