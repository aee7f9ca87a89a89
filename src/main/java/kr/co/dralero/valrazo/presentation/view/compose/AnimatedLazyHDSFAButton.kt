package kr.co.dralero.valrazo.presentation.view.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import kr.co.valrazo.designsystem.component.buttons.FaButton

/** The "to the top" button, shown while [isHDSFAButtonVisible]; a tap scrolls [lazyListState] to its first item. */
@Composable
fun AnimatedLazyHDSFAButton(isHDSFAButtonVisible: Boolean, lazyListState: LazyListState) {
    val scope = rememberCoroutineScope()
    AnimatedVisibility(visible = isHDSFAButtonVisible) {
        FaButton(onClick = { scope.launch { lazyListState.animateScrollToItem(0) } })
    }
}
