/*
 * Draws a keyboard key as one line of centered text that fills the available width at a fixed
 * height. Its color, size and text-style holders are built from their defaults on every call, so
 * callers set only the text, the state, the click action and an outer modifier.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import buttonmodel.EnabledState
import typography.asTextStyle

@Composable
fun HDSKeyboardButton(
	text: String,
	state: EnabledState,
	modifier: Modifier = Modifier,
	onClick: () -> Unit,
) {
	// Clicks are accepted only in the Enabled state. A Disabled key still shows its colors but
	// ignores taps.
	val enabled = state == EnabledState.Enabled

	val colors = HDSKeyboardButtonColors()
	val sizes = HDSKeyboardButtonSizes()
	val typographies = HDSKeyboardButtonTypographies()

	// The height modifier fixes the key at 52dp by default. wrapContentHeight then lets the text
	// take its own height and centers it vertically inside that box. Text too long for one line
	// ends in an ellipsis instead of wrapping.
	Text(
		text = text,
		modifier = modifier
			.fillMaxWidth()
			.height(sizes.height)
			.background(color = colors.getBackgroundColor(state))
			.clickable(enabled = enabled, onClick = onClick)
			.wrapContentHeight(Alignment.CenterVertically),
		textAlign = TextAlign.Center,
		overflow = TextOverflow.Ellipsis,
		maxLines = 1,
		style = typographies.typographyToken.asTextStyle(colors.getTextColor(state)),
	)
}
