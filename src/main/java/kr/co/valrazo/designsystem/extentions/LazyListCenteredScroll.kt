package kr.co.valrazo.designsystem.extentions

import androidx.compose.foundation.lazy.LazyListState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Scrolls so that the item at [index] sits in the middle of the viewport (LazyListExtensionsKt). */
suspend fun LazyListState.scrollToItemCentered(index: Int) {
    suspendCoroutineUninterceptedOrReturn<Any?> { LazyListExtensionsKt.scrollToItemCentered(this, index, it) }
}
