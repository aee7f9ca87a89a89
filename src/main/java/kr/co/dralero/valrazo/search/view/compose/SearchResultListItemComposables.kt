/*
 * Provides one divider as content for an animated visibility block. It is inset 20dp on both sides
 * and tinted with the palette's divider colour.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette.dividerColor

object SearchResultListItemComposables {

    private val searchResultListItemLambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = dividerColor,
        )
    }

    /**
     * Returns the same stored lambda instance on every call.
     */
    fun getLambda1(): @Composable AnimatedVisibilityScope.() -> Unit {
        return searchResultListItemLambda1
    }
}
