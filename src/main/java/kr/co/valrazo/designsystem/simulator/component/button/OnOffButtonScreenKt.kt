/*
 * Builds a scrollable simulator screen that shows the on/off button in its Bottom and Right text
 * variants, first as fixed samples and then as interactive ones. OnOffButtonScreen stacks three
 * private sections in one Column. The two sample sections pass constant states and empty click
 * handlers. The click section keeps its own remembered booleans and maps them to ButtonState on
 * each recomposition.
 */
package kr.co.valrazo.designsystem.simulator.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonState
import buttonmodel.ButtonText as OnOffButtonType
import divider.DividerOrientation
import divider.DividerThickness
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.button.HDSOnOffButton
import kr.co.valrazo.designsystem.component.divider.Divider
import palette.backgroundColor

/**
 * Emits a caption and a row as two siblings with no wrapper, so their vertical layout comes from
 * the caller. Inside OnOffButtonScreen's Column they stack with 8dp between them.
 */
@Composable
private fun OnOffBottomButtonLayout() {
    Text(
        text = "Bottom",
        modifier = Modifier.padding(horizontal = 8.dp),
    )
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Selected and Unselected use the same label and icon, so any visual difference comes only
        // from the state argument.
        HDSOnOffButton(
            OnOffButtonType.Bottom("Button"),
            ButtonState.Selected,
            IconPainterSource.Type.LiKeActive,
            onClick = {},
        )
        HDSOnOffButton(
            OnOffButtonType.Bottom("Button"),
            ButtonState.Unselected,
            IconPainterSource.Type.LiKeActive,
            onClick = {},
        )
        // A much longer label shows how the button lays out text that may not fit in the row. The
        // row does not scroll horizontally.
        HDSOnOffButton(
            OnOffButtonType.Bottom("Button이 길어져서 화면을 넘어가면 말줄임이 되어야하지"),
            ButtonState.Unselected,
            IconPainterSource.Type.LiKeActive,
            onClick = {},
        )
    }
}

/**
 * Mirrors the Bottom section case for case, with OnOffButtonType.Right in place of Bottom.
 */
@Composable
private fun OnOffRightButtonLayout() {
    Text(
        text = "Right",
        modifier = Modifier.padding(horizontal = 8.dp),
    )
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        HDSOnOffButton(
            OnOffButtonType.Right("Button"),
            ButtonState.Selected,
            IconPainterSource.Type.LiKeActive,
            onClick = {},
        )
        HDSOnOffButton(
            OnOffButtonType.Right("Button"),
            ButtonState.Unselected,
            IconPainterSource.Type.LiKeActive,
            onClick = {},
        )
        HDSOnOffButton(
            OnOffButtonType.Right("Button이 길어져서 화면을 넘어가면 말줄임이 되어야하지"),
            ButtonState.Unselected,
            IconPainterSource.Type.LiKeActive,
            onClick = {},
        )
    }
}

/**
 * Unlike the sections above, these buttons change state when tapped.
 */
@Composable
private fun OnOffButtonClick() {
    Text(
        text = "Click 에 따른 State 변경",
        modifier = Modifier.padding(horizontal = 8.dp),
    )
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The state is remembered inside the Row's content, so it survives recomposition but
        // resets when this section leaves composition. For example, it starts false, so the button
        // shows Unselected; one click flips it to true and shows Selected; a second click returns
        // it to Unselected.
        var selectedState1 by remember { mutableStateOf(false) }
        HDSOnOffButton(
            OnOffButtonType.Bottom("Button"),
            if (selectedState1) ButtonState.Selected else ButtonState.Unselected,
            IconPainterSource.Type.LiKeActive,
            onClick = { selectedState1 = !selectedState1 },
        )
        // Each button has its own separate boolean, so clicking one never changes the other.
        var selectedState2 by remember { mutableStateOf(false) }
        HDSOnOffButton(
            OnOffButtonType.Right("Button"),
            if (selectedState2) ButtonState.Selected else ButtonState.Unselected,
            IconPainterSource.Type.LiKeActive,
            onClick = { selectedState2 = !selectedState2 },
        )
    }
}

@Composable
fun OnOffButtonScreen(modifier: Modifier) {
    // Remembering the scroll state keeps the scroll position across recompositions of this screen.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(scrollState)
            .background(color = backgroundColor),
        verticalArrangement = Arrangement.spacedBy(
            space = 8.dp,
        ),
    ) {
        OnOffBottomButtonLayout()
        OnOffRightButtonLayout()
        // Separates the fixed samples above from the interactive section below.
        Divider(DividerThickness.THICK, DividerOrientation.HORIZONTAL)
        OnOffButtonClick()
    }
}
