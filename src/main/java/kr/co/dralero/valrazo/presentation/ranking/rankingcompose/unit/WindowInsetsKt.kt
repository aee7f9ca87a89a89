/*
 * Supplies a modifier local that defaults to zero insets, a modifier that builds its composed body
 * from given insets and a provider, and a composable that turns keyboard visibility into a bottom
 * padding State.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Used when no modifier upstream provides insets: zero on every side.
 */
val InsetsModifierLocal = modifierLocalOf {
    WindowInsets(0, 0, 0, 0)
}

fun Modifier.applyWindowInsets(
    insets: WindowInsets,
    provider: InsetsProvider
): Modifier {
    return composed(
        inspectorInfo = debugInspectorInfo { },
        factory = InsetsComposedModifier(insets, provider)
    )
}

@Composable
fun imePaddingAsState(): State<Dp> {
    // Kept across recompositions and written only by the layout listener, so readers recompose
    // when the padding flips.
    val paddingState = remember { mutableStateOf(0.dp) }
    val view = LocalView.current
    // Keyed on the view, so the listener is re-registered if the host view changes and removed on
    // dispose.
    DisposableEffect(view) {
        // The keyboard counts as open when it covers more than 15% of the root view.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val height = view.rootView.height
            // Example: root height 2000 px with visible bottom 1400 gives 600 > 300, so the
            // padding is 56.dp; a bottom of 1900 gives 100, so it is 0.dp.
            paddingState.value = if (height - rect.bottom > height * 0.15) 56.dp else 0.dp
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return paddingState
}
