/*
 * Provides a lazy-list item that adds a full-width blank band 48.dp high, painted in the palette's
 * background colour.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.color.ColorPalette

/**
 * Background comes before height in the chain, so it is drawn over the spacer's whole 48.dp area.
 */
internal val SpacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.backgroundColor())
            .height(48.dp)
    )
}
