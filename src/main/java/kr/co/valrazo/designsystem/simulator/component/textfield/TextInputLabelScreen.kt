/*
 * Hosts the text input label preview inside a full-width, vertically scrolling column.
 */
package kr.co.valrazo.designsystem.simulator.component.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import kr.co.valrazo.designsystem.component.textfield.PreviewTextInputLabel

@Composable
fun TextInputLabelScreen(
	modifier: Modifier = Modifier
) {
	Column(
		modifier = modifier
			.fillMaxWidth()
			.verticalScroll(rememberScrollState())
	) {
		// All of the rendering comes from this preview; the screen supplies only the container and
		// the caller's modifier.
		PreviewTextInputLabel()
	}
}
