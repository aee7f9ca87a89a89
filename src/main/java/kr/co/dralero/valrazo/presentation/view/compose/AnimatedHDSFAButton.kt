package kr.co.dralero.valrazo.presentation.view.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import kr.co.valrazo.designsystem.component.buttons.FaButton

/** The "to the top" button, shown while [isHDSFAButtonVisible]; a tap scrolls [scrollState] to its top. */
@Composable
fun AnimatedHDSFAButton(isHDSFAButtonVisible: Boolean, scrollState: ScrollState) {
    val scope = rememberCoroutineScope()
    AnimatedVisibility(visible = isHDSFAButtonVisible) {
        FaButton(onClick = { scope.launch { scrollState.animateScrollTo(0) } })
    }
}
