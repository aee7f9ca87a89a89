package kr.co.valrazo.designsystem.extentions

import androidx.compose.foundation.lazy.LazyListState

/** Scrolls with animation so that item [index] is at the top. */
suspend fun LazyListState.smoothScrollToItem(index: Int) {
    animateScrollToItem(index)
}
