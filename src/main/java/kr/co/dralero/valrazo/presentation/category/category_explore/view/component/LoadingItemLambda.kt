/*
 * Provides a lazy-list item that shows a partial loading indicator, centred horizontally across
 * the full width.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kr.co.valrazo.designsystem.component.partialloading.PartialLoading

/**
 * As a top-level value, the lambda is created once, so every list that uses it receives the same
 * instance.
 */
internal val LoadingItemLambda: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PartialLoading(48.dp)
    }
}
