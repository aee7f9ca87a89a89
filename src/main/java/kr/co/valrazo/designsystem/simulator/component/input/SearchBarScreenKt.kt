/*
 * Keeps the typed text and the focus flag in local Compose state and passes them down to
 * HDSSearchBar, which reports edits, clears and focus changes back through callbacks that
 * overwrite that state. Back clicks go straight to the caller, while search clicks are filtered by
 * a flag derived from both states.
 */
package kr.co.valrazo.designsystem.simulator.component.input

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kr.co.valrazo.designsystem.component.searchBar.HDSSearchBar

@Composable
fun SearchBarScreen(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = { Unit },
    onSearchClick: (String) -> Unit = { Unit },
) {
    // The empty string both hides the delete icon and is what clearing restores.
    var inputText by remember { mutableStateOf("") }
    var focused by remember { mutableStateOf(false) }
    // The search button is only enabled while the field is focused and holds text.
    val searchEnabled by remember {
        // Recomputed only when inputText or focused changes, so text "a" while unfocused gives
        // false and the search click is dropped.
        derivedStateOf { inputText.isNotEmpty() && focused }
    }

    HDSSearchBar(
        placeholder = "Placeholder",
        inputText = inputText,
        hasDeleteIcon = inputText.isNotEmpty(),
        onBackClick = onBackClick,
        onInputTextChange = { inputText = it },
        onSearchClick = { if (searchEnabled) onSearchClick(it) },
        onInputClear = { inputText = "" },
        onFocusChanged = { focused = it },
    )

}
