/*
 * Holds one lazy list item body, a full-width 24dp vertical gap. The object builds it once as a
 * property and hands it out through an accessor.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object FilterBottomSheetComposables {

    private val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.fillMaxWidth().height(24.dp)
        )
    }

    /**
     * Returns the same stored lambda instance on every call.
     */
    fun lambda1(): @Composable LazyItemScope.() -> Unit {
        return lambda1
    }

}
