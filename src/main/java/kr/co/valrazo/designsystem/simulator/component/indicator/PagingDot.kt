/*
 * Draws one 6dp circular dot of the paging indicator, filled with the highlight colour when
 * selected and with the divider colour otherwise. It holds no state, so the caller decides which
 * dot is selected.
 */
package kr.co.valrazo.designsystem.simulator.component.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles

/** One dot of the paging indicator. */
@Composable
internal fun PagingDot(selected: Boolean) {
    Box(
        Modifier
            .size(6.dp)
            .background(if (selected) ColorRoles.highlight else ColorRoles.divider, CircleShape),
    )
}
