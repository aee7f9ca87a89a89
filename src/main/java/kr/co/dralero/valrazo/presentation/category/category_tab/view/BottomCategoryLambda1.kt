/*
 * Defines the default row drawn for each placeholder slot in a lazy list: a spacer that ignores
 * its index and paints a rounded bar in the placeholder colour.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette

/**
 * Padding comes before height and background, so each row takes 56dp of height and the colour
 * fills only the inner 24dp.
 */
internal val BottomCategoryLambda1: @Composable LazyItemScope.(Int) -> Unit = {
    Spacer(
        modifier = Modifier.fillMaxWidth()
            .wrapContentWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp).height(24.dp)
            .background(ColorPalette.placeholderBackground(), RoundedCornerShape(8.dp))
    )
}
